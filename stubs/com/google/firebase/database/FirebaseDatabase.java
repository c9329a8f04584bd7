package com.google.firebase.database;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

/**
 * Stand-in for the Firebase Realtime Database server: one tree kept in this process, whose values
 * are plain maps, lists, strings, numbers and booleans, mapped from and to objects by Jackson.
 */
public class FirebaseDatabase {

    static final ObjectMapper MAPPER = new ObjectMapper();
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final HashMap<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }
}
