package com.google.firebase.database;

/**
 * Stand-in for a refused Firebase read (see FirebaseDatabase); the in-process tree refuses none.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
