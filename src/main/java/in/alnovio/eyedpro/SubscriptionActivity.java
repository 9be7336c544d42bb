/*
 * Shows the subscription screen by inflating its layout when the activity is created and holds no
 * other logic.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SubscriptionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }
}
