package in.alnovio.eyedpro.firebaseAuth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import in.alnovio.eyedpro.ManualLicenseActivity;
import in.alnovio.eyedpro.R;

import unnamed.LoginClickListener;

/**
 * Signs the user in to Firebase with e-mail and password; then goes back to the licence screen
 * with the licence link it was handed.
 */
public class LoginActivity extends AppCompatActivity {
    public EditText emailView;
    public EditText passwordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailView = findViewById(R.id.login_email);
        passwordView = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new LoginClickListener(this));
    }

    public void onSignedIn(boolean success) {
        if (!success) {
            Toast.makeText(this, R.string.error_login_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, ManualLicenseActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
