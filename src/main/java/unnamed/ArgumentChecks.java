/*
 * Throws NullPointerException for a null reference and otherwise returns without effect.
 */
package unnamed;

import java.util.Objects;

public final class ArgumentChecks {
    public static void checkNotNull(Object reference) {
        Objects.requireNonNull(reference);
    }
}
