/*
 * Callback with two methods, each given a gt and either a MenuItem or a kt.
 */
package unnamed;

import android.view.MenuItem;

public interface jy {
    void f(gt menu, MenuItem item);

    void j(gt menu, kt item);
}
