/*
 * Publishes a fixed array of eleven integer identifiers as a shared constant.
 */
package ui;

public final class ViewAttributes {
    public static final int[] ATTRIBUTES = {2130968821, 2130968822, 2130968971, 2130969278, 2130969280, 2130969302, 2130969303, 2130969367, 2130969593, 2130969594, 2130969595};
}
