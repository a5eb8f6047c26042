/*
 * Static holders: a mutable km in p and a fixed Object in o.
 */
package unnamed;

public final class xv {
    public static km p;
    public static final Object o = new Object();
}
