/*
 * Updates the stored Realm schema when an older database is opened. Only an old version of 1 is
 * handled, adding an indexed boolean hasWarning field to both Category and Item; any other old
 * version falls through unchanged.
 */
package com.zenrevia.campingchecklist.helpers;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate from version 1: add the hasWarning field.
        if (oldVersion == 1) {
            schema.get("Category")
                    .addField("hasWarning", boolean.class, FieldAttribute.INDEXED);

            schema.get("Item")
                    .addField("hasWarning", boolean.class, FieldAttribute.INDEXED);
        }
    }

    /**
     * All MyMigration instances count as equal, with a matching constant hash, so configurations
     * built with separate instances compare as equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MyMigration;
    }

    @Override
    public int hashCode() {
        return 37;
    }
}
