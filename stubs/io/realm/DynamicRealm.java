package io.realm;

/**
 * Stand-in for Realm's untyped view of a file during a migration (see Realm).
 */
public class DynamicRealm {

    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(realm);
    }
}
