/*
 * Callback taking a target object and a result object, returning nothing.
 */
package unnamed;

public interface jt {
    void accept(Object target, Object result);
}
