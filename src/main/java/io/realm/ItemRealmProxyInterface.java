/*
 * Accessor contract for the persisted Item fields id, name, isChecked, categoryId and hasWarning,
 * with one getter and setter pair per field.
 */
package io.realm;

public interface ItemRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isChecked();
    public void realmSet$isChecked(boolean value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    /**
     * hasWarning is the field MyMigration adds when a database is upgraded from schema version 1.
     */
    public boolean realmGet$hasWarning();
    public void realmSet$hasWarning(boolean value);
}
