package com.google.firebase.auth;

/**
 * Stand-in for a signed-in Firebase account (see FirebaseAuth).
 */
public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
