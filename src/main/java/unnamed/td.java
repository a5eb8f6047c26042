/*
 * Keeps one shared instance of itself in the static field b.
 */
package unnamed;

public final class td {
    public static final td b = new td();
}
