/*
 * Holds an adapter view and a list adapter in public mutable fields.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.ListAdapter;

public class SpinnerPopup {
    public AdapterView spinner;
    public ListAdapter adapter;

    public void dismiss() {
    }
}
