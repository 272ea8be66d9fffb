/*
 * Wraps any object as an IObjectWrapper and gets it back. wrap stores the object in a new
 * instance. unwrap returns that stored object directly for its own instances. For any other
 * implementation it reads, by reflection, the single non-synthetic field declared by the wrapper's
 * binder class. It throws IllegalArgumentException when the field count or the field's accessible
 * flag does not fit.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapper extends b {

    /**
     * The wrapped object, set once at construction. wrap does no null check, so this may be null,
     * and unwrap then returns null.
     */
    private final Object a;

    /**
     * Private, so wrap is the only way to create an instance.
     */
    private ObjectWrapper(Object obj) {
        this.a = obj;
    }

    public static IObjectWrapper wrap(Object obj) {
        return new ObjectWrapper(obj);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        // Wrappers built by wrap(Object) are unwrapped directly, without reflection.
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).a;
        }
        // A null wrapper fails here with NullPointerException, before any of the field checks run.
        IBinder binder = wrapper.asBinder();
        Field[] declaredFields = binder.getClass().getDeclaredFields();
        // The remote binder is expected to hold exactly one non-synthetic field carrying the wrapped object
        Field field = null;
        // After the loop, field holds the last non-synthetic field seen, so it is the only one
        // when count is 1. For example, a class with one private field plus one synthetic field
        // gives a count of 1.
        int count = 0;
        for (Field candidate : declaredFields) {
            if (!candidate.isSynthetic()) {
                count++;
                field = candidate;
            }
        }
        // Exactly one non-synthetic field is required; synthetic fields are ignored when counting.
        if (count == 1) {
            // Only a field that is not yet accessible is read; one already accessible is rejected
            // below.
            if (!field.isAccessible()) {
                field.setAccessible(true);
                try {
                    return field.get(binder);
                } catch (NullPointerException e) {
                    throw new IllegalArgumentException("Binder object is null.", e);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
                }
            }
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        // The message reports all declared fields, synthetic ones included, so it can differ from
        // the counted number.
        int length = declaredFields.length;
        // For example, a binder class declaring two fields gives "Unexpected number of
        // IObjectWrapper declared fields: 2", and one declaring none ends in ": 0".
        StringBuilder builder = new StringBuilder(64);
        builder.append("Unexpected number of IObjectWrapper declared fields: ");
        builder.append(length);
        throw new IllegalArgumentException(builder.toString());
    }
}
