/*
 * Callbacks over a gt: a also takes a closeAll flag; h returns a boolean.
 */
package unnamed;

public interface wt {
    void a(gt menu, boolean closeAll);

    boolean h(gt menu);
}
