/*
 * Abstract subclass of AbstractParcelable that adds no members of its own.
 */
package unnamed;

public abstract class m30 extends AbstractParcelable {
}
