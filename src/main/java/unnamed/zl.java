/*
 * Abstract subclass of AbstractParcelable that adds no members of its own.
 */
package unnamed;

public abstract class zl extends AbstractParcelable {
}
