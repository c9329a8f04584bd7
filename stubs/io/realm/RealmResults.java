package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (see Realm): a list that can remove its objects from the
 * stored ones.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final ArrayList<RealmObject> table;

    RealmResults(ArrayList<RealmObject> table) {
        this.table = table;
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = table.removeAll(this);
        clear();
        return deleted;
    }
}
