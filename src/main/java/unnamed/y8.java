/*
 * j always throws IllegalArgumentException with the given message, so it never returns normally.
 */
package unnamed;

public final class y8 {
    public static void j(String message) {
        throw new IllegalArgumentException(message);
    }
}
