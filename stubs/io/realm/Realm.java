package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realm database, whose native library runs on Android devices only. The objects
 * of each class are kept in memory and written with Java serialization, beside the schema version,
 * to the file that the configuration names; all instances of one file share its objects.
 */
public class Realm {

    private static RealmConfiguration defaultConfiguration;
    private static final Map<File, Realm> openRealms = new HashMap<>();

    private final RealmConfiguration configuration;
    HashMap<String, ArrayList<RealmObject>> tables = new HashMap<>();

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Gives one shared instance per file with no close(), unlike Realm, which counts each opening
     * per thread.
     */
    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.setDefaultConfiguration()` first.");
        }
        Realm realm = openRealms.get(defaultConfiguration.file);
        if (realm == null || realm.configuration.schemaVersion != defaultConfiguration.schemaVersion) {
            realm = new Realm(defaultConfiguration);
            openRealms.put(defaultConfiguration.file, realm);
        }
        return realm;
    }

    /** Reads the file; one of another schema version is migrated, or dropped where the configuration asks. */
    @SuppressWarnings("unchecked")
    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        if (!configuration.file.exists()) {
            return;
        }
        long version;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(configuration.file))) {
            version = in.readLong();
            tables = (HashMap<String, ArrayList<RealmObject>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + configuration.file, e);
        }
        if (version != configuration.schemaVersion) {
            if (configuration.deleteRealmIfMigrationNeeded) {
                tables.clear();
            } else if (configuration.migration == null) {
                throw new IllegalStateException("Migration is required from version " + version);
            } else {
                configuration.migration.migrate(new DynamicRealm(this), version, configuration.schemaVersion);
            }
            save();
        }
    }

    ArrayList<RealmObject> table(Class<?> clazz) {
        return table(clazz.getSimpleName());
    }

    ArrayList<RealmObject> table(String className) {
        return tables.computeIfAbsent(className, name -> new ArrayList<>());
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(configuration.file))) {
            out.writeLong(configuration.schemaVersion);
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + configuration.file, e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the changes, then writes the file. */
    public void executeTransaction(Transaction transaction) {
        // If the transaction throws, the file isn't written but its in-memory changes stay,
        // whereas Realm cancels them.
        transaction.execute(this);
        save();
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        // The object itself is stored and returned, while Realm returns a managed copy; an open
        // transaction isn't required here, as Realm requires.
        table(object.getClass()).add(object);
        return object;
    }

    public void deleteAll() {
        tables.clear();
    }
}
