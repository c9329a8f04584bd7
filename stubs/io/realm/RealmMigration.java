package io.realm;

/**
 * Stand-in for Realm's migration callback (see Realm), run when a file of another schema version
 * is opened.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
