package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import in.alnovio.eyedpro.firebaseAuth.LoginActivity;

/** The login screen's button: signs in with the e-mail and password typed. */
public class LoginClickListener implements View.OnClickListener, OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailView.getText().toString().trim();
        String password = activity.passwordView.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            activity.onSignedIn(false);
            return;
        }
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(this);
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        activity.onSignedIn(task.isSuccessful());
    }
}
