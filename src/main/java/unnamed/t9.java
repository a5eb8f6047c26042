/*
 * A Runnable built from a ServiceWrapper, a u9, a kt and a gt.
 */
package unnamed;

public final class t9 implements Runnable {
    public t9(ServiceWrapper owner, u9 next, kt item, gt menu) {
    }

    @Override
    public void run() {
    }
}
