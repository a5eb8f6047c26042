/*
 * Compares receivers by identity and the strings by value, and hashes the receiver's identity hash
 * to match, so references to distinct but equal receivers stay unequal.
 */
package unnamed;

import java.util.Objects;

/** A method named by its receiver, name and signature; equal when all three are. */
public final class MethodReference {
    public final Object receiver;
    public final String name;
    public final String signature;

    public MethodReference(Object receiver, String name, String signature) {
        this.receiver = receiver;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MethodReference)) {
            return false;
        }
        MethodReference that = (MethodReference) other;
        // A null name or signature makes equals throw NullPointerException.
        return receiver == that.receiver && name.equals(that.name) && signature.equals(that.signature);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(System.identityHashCode(receiver), name, signature);
    }
}
