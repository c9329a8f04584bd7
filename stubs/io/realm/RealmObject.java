package io.realm;

import java.io.Serializable;

/**
 * Stand-in for Realm's base class of stored objects (see Realm), which keeps them with Java
 * serialization.
 */
public abstract class RealmObject implements Serializable {
}
