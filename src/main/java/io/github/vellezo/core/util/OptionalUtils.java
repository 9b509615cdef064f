/*
 * Runs a supplier and returns null instead of propagating any NullPointerException it throws.
 */
package io.github.vellezo.core.util;

import java.util.function.Supplier;

public class OptionalUtils {

    public static <T> T getOrElse(Supplier<T> supplier) {
        try {
            return supplier.get();
        } catch (NullPointerException e) {
            return null;
        }
    }
}
