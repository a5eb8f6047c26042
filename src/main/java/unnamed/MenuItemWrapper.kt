package unnamed

import android.content.Context
import android.view.MenuItem

/** A MenuItem that hands every call to the wrapped item. */
class MenuItemWrapper(context: Context, wrapped: WrappedMenuItem) : MenuItem by wrapped
