/*
 * A gt subclass that also holds another gt in z and a kt in A.
 */
package unnamed;

public class q20 extends gt {
    public gt z;
    public kt A;
}
