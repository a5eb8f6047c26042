/*
 * The constructor leaves the wrapper with no base context. ensureThemed calls getResources a
 * second time when the first result is not ThemedResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemedContextWrapper extends ContextWrapper {

	public static final Object PLACEHOLDER = null;

	public static void ensureThemed(Context context) {
		if (!(context.getResources() instanceof ThemedResources)) {
			context.getResources();
		}
	}

	protected ThemedContextWrapper() {
		super(null);
	}
}
