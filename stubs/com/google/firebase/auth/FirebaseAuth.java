package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Authentication, only as far as the app calls it: the signed-in user of
 * this process. No account service can be reached here, so nobody is signed in until a user is
 * set: an account made with createUserWithEmailAndPassword (kept for this process) signs in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;
    private final Map<String, String[]> accounts = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** A new e-mail account in this process's account list; it is signed in, as with the service. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        accounts.put(email, new String[]{"uid-" + (accounts.size() + 1), password});
        return signInWithEmailAndPassword(email, password);
    }

    /** Signs in an account of this process's account list. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        final String[] account = accounts.get(email);
        if (account == null || !account[1].equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        final FirebaseUser user = new FirebaseUser(account[0], email);
        currentUser = user;
        return Tasks.forResult((AuthResult) new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
