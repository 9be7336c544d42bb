/*
 * Shows a single button that opens a decoded URI through an intent with a decoded action, leaving
 * the choice of handler to the system.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class PetitionActivity extends AppCompatActivity {

    public Button signPetitionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petition);
        signPetitionButton=findViewById(R.id.go_to_sign_petition);
        signPetitionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri petition = Uri.parse(StringDecoder.decode(-917743343598373L));
                // startActivity throws if no installed app handles this action for the URI.
                Intent browserIntent = new Intent(StringDecoder.decode(-917837832878885L), petition);
                startActivity(browserIntent);
            }
        });
    }
}
