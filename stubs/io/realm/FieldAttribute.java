package io.realm;

/**
 * Stand-in for Realm's field attributes (see Realm); an index changes no stored value here.
 */
public enum FieldAttribute {
    INDEXED
}
