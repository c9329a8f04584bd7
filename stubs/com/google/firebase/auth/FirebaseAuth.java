package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Authentication service: accounts kept in memory by email and password.
 * Creating an account signs it in; signing in takes a known email with its password.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new IllegalStateException("The email address is already in use."));
        }
        passwords.put(email, password);
        return signIn(email);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new IllegalArgumentException("The email or the password is wrong."));
        }
        return signIn(email);
    }

    private Task<AuthResult> signIn(String email) {
        final FirebaseUser user = new FirebaseUser(email);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
