package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase Realtime Database location (see FirebaseDatabase).
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The string is one key here, while Firebase splits "a/b" at slashes into nested children.
     */
    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the value at this location with the object's properties. */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        Map<String, Object> node = database.root;
        for (int i = 0; i < path.length - 1; i++) {
            Object child = node.get(path[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                node.put(path[i], child);
            }
            node = (Map<String, Object>) child;
        }
        node.put(path[path.length - 1], FirebaseDatabase.MAPPER.convertValue(value, Object.class));
        // The task is already complete here, while Firebase completes it once the server accepts
        // the write.
        return Tasks.forResult(null);
    }

    /** Reads this location once and reports it on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = database.root;
        for (String key : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
