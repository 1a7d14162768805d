package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Authentication, a sign-in service that is not served here and not rebuilt.
 * An anonymous sign-in asks nothing of anyone, so it gives a real, already successful Task.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
