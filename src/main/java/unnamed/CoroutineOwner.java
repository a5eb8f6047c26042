/*
 * Declares execute, which takes an input and a Continuation2 and returns an Object.
 */
package unnamed;

public interface CoroutineOwner {
    Object execute(Object input, Continuation2 continuation);
}
