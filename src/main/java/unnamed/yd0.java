/*
 * Holds a static, mutable array of vd0 in the field a.
 */
package unnamed;

public final class yd0 {
    public static vd0[] a;
}
