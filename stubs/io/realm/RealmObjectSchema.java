package io.realm;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Stand-in for Realm's schema of one class (see Realm). A field added by a migration starts at its
 * type's default value in every stored object.
 */
public class RealmObjectSchema {

    private final List<RealmObject> objects;

    RealmObjectSchema(List<RealmObject> objects) {
        this.objects = objects;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        for (RealmObject object : objects) {
            Field field = RealmQuery.field(object.getClass(), fieldName);
            try {
                field.set(object, fieldType == boolean.class ? Boolean.FALSE : fieldType.isPrimitive() ? (Object) 0 : null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }
}
