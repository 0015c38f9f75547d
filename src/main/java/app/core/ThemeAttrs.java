/*
 * Exposes one fixed int value inside a shared one-element array.
 */
package app.core;

public final class ThemeAttrs {
    public static final int[] values = {2130968902};
}
