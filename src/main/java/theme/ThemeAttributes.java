/*
 * Publishes a fixed array of ten integer identifiers as a shared constant.
 */
package theme;

public final class ThemeAttributes {
    public static final int[] ATTRIBUTES = {2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608};
}
