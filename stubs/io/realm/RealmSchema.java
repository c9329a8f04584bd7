package io.realm;

/**
 * Stand-in for Realm's schema (see Realm): gives the stored objects of a class by its name.
 */
public class RealmSchema {

    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(realm.table(className));
    }
}
