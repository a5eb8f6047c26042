/*
 * Declares no members beyond LoaderOwner, which it extends; LoaderBase.deliver takes it.
 */
package unnamed;

public interface LoaderResult extends LoaderOwner {
}
