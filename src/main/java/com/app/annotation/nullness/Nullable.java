package com.app.annotation.nullness;

/**
 * Marks a parameter, field or return value that may be null.
 */
public @interface Nullable {
}
