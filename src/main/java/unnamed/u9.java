/*
 * Holds a gt in the public mutable field b.
 */
package unnamed;

public class u9 {
    public gt b;
}
