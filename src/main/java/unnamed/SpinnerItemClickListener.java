/*
 * Handles a click in the popup list. It selects the position on the spinner and forwards the click
 * when the spinner has its own listener, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	public final SpinnerPopup owner;

	public SpinnerItemClickListener(SpinnerPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		SpinnerPopup popup = this.owner;
		AdapterView spinner = popup.spinner;
		spinner.setSelection(position);
		if (spinner.getOnItemClickListener() != null) {
			// The id passed along comes from the popup's adapter for the same position.
			spinner.performItemClick(view, position, popup.adapter.getItemId(position));
		}

		popup.dismiss();
	}
}
