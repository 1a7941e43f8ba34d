/*
 * Copies every field marked with BundleField between an object and a Bundle by reflection, so its
 * state can survive a save and restore. saveFields and restoreFields each walk the object's own
 * class and then every superclass up to Object, handing each class's declared fields to a private
 * worker. Values are keyed by bare field name, so marked names must be unique across the hierarchy
 * to round-trip. restoreFields expects a Bundle written by saveFields for an object of the same
 * class.
 */
package com.lanmevio.bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class BundleHelper {
    public static final void saveFields(Object target, Bundle savedInstanceState) {
        // getDeclaredFields covers only this class's own fields, including private ones, so the
        // loop below is needed to reach inherited fields.
        Field[] fields = target.getClass().getDeclaredFields();
        BundleHelper.putFields(fields, target, savedInstanceState);
        Class<?> superClass = target.getClass().getSuperclass();
        while (superClass != null) {
            fields = superClass.getDeclaredFields();
            BundleHelper.putFields(fields, target, savedInstanceState);
            superClass = superClass.getSuperclass();
        }
    }

    private static final void putFields(Field[] fields, Object target, Bundle savedInstanceState) {
        if (fields == null || fields.length == 0) {
            return;
        }
        try {
            for (Field field : fields) {
                // Unmarked fields are skipped and their accessibility is never changed.
                if (field.isAnnotationPresent(BundleField.class)) {
                    field.setAccessible(true);
                    Object object = field.get(target);
                    // A null value matches no instanceof test, so no key is written for it. The
                    // first matching branch picks the Bundle method, which is why String and
                    // Integer are tested before Serializable, since both implement it.
                    if (object instanceof String) {
                        savedInstanceState.putString(field.getName(), (String) object);
                    } else if (object instanceof Integer) {
                        savedInstanceState.putInt(field.getName(), (Integer) object);
                    } else if (object instanceof Parcelable) {
                        savedInstanceState.putParcelable(field.getName(), (Parcelable) object);
                    } else if (object instanceof Serializable) {
                        savedInstanceState.putSerializable(field.getName(), (Serializable) object);
                    } else if (object instanceof Float) {
                        savedInstanceState.putFloat(field.getName(), (float) object);
                    } else if (object instanceof Double) {
                        savedInstanceState.putDouble(field.getName(), (double) object);
                    } else if (object instanceof String[]) {
                        savedInstanceState.putStringArray(field.getName(), (String[]) object);
                    } else if (object instanceof Boolean) {
                        savedInstanceState.putBoolean(field.getName(), (boolean) object);
                    } else if (object instanceof ArrayList && !((ArrayList) object).isEmpty()) {
                        Object t = ((ArrayList) object).get(0);
                        if (t instanceof String) {
                            savedInstanceState.putStringArrayList(field.getName(), (ArrayList<String>) object);
                        } else if (t instanceof Parcelable) {
                            savedInstanceState.putParcelableArrayList(field.getName(), (ArrayList<? extends Parcelable>) object);
                        }
                    }
                    field.setAccessible(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final void restoreFields(Object target, Bundle savedInstanceState) {
        Field[] fields = target.getClass().getDeclaredFields();
        restoreFieldValues(fields, target, savedInstanceState);
        Class<?> superClass = target.getClass().getSuperclass();
        while (superClass != null) {
            fields = superClass.getDeclaredFields();
            restoreFieldValues(fields, target, savedInstanceState);
            superClass = superClass.getSuperclass();
        }

    }

    private static final void restoreFieldValues(Field[] fields, Object target, Bundle savedInstanceState) {
        if (fields == null || fields.length == 0) {
            return;
        }
        try {
            for (Field field : fields) {
                if (field.isAnnotationPresent(BundleField.class)) {
                    // Bundle.get returns the stored value with its runtime type, and null for a
                    // key that is absent. field.set then needs that value to fit the field's type.
                    Object object = savedInstanceState.get(field.getName());
                    field.setAccessible(true);
                    field.set(target, object);
                    field.setAccessible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
