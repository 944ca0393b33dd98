// Stand-in for com.google.firebase.database.IgnoreExtraProperties (Firebase Realtime Database).
// Not the real SDK: a marker annotation; this stand-in always ignores unknown keys when reading.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class whose database records may hold keys that have no matching field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
