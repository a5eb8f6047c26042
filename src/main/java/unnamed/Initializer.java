/*
 * Declares invoke, which takes no arguments and returns an Object.
 */
package unnamed;

public interface Initializer {
    Object invoke();
}
