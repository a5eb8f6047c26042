/*
 * Declares no members; LoaderResult extends it and LoaderBase.reset takes it.
 */
package unnamed;

public interface LoaderOwner {
}
