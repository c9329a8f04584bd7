package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's list field type (see Realm): a plain list kept with its owner.
 */
public class RealmList<E> extends ArrayList<E> {
}
