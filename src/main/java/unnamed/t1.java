/*
 * Callback interface receiving one result object through its method c.
 */
package unnamed;

public interface t1 {
    void c(Object result);
}
