/*
 * Wraps a Class object; a builds the same thing as the constructor.
 */
package unnamed;

public final class dy {
    public final Class<?> b;

    public dy(Class<?> b) {
        this.b = b;
    }

    public static dy a(Class<?> jClass) {
        return new dy(jClass);
    }
}
