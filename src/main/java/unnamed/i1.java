/*
 * Holds a gt and a wt in the public mutable fields d and f.
 */
package unnamed;

public class i1 {
    public gt d;
    public wt f;
}
