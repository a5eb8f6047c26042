/*
 * Appends the object's simple class name, an opening brace and its identity hash in hex.
 */
package unnamed;

public final class ClassTags {
    public static void appendShortTag(Object object, StringBuilder sb) {
        sb.append(object.getClass().getSimpleName()).append('{')
                .append(Integer.toHexString(System.identityHashCode(object)));
    }
}
