/*
 * Shows the contributors screen: onCreate inflates its layout, finds five text views and fills
 * each with a string from StringDecoder.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class ContributorsActivity extends AppCompatActivity {
    public TextView donorsTextview, betaTesterTextview, translatorsTextview, tutorsTextview, promoTextview;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contributors);
        // Views are looked up only after setContentView, because they come from that layout; each
        // one is assigned once here.
        betaTesterTextview = (TextView) findViewById(R.id.betaTesterTextview);
        translatorsTextview = (TextView) findViewById(R.id.translatorsTextview);
        tutorsTextview = (TextView) findViewById(R.id.tutorsTextview);
        donorsTextview = (TextView) findViewById(R.id.donorsTextview);
        promoTextview = (TextView) findViewById(R.id.promoTextview);

        donorsTextview.setText(StringDecoder.decode(-1678358969125L));

        betaTesterTextview.setText(StringDecoder.decode(-1914582170405L));

        translatorsTextview.setText(StringDecoder.decode(-2558827264805L));

        tutorsTextview.setText(StringDecoder.decode(-4641886403365L));

        promoTextview.setText(StringDecoder.decode(-4895289473829L));

    }
}
