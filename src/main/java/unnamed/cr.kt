/*
 * cr is another name for androidx Lifecycle; the two are interchangeable.
 */
package unnamed

import androidx.lifecycle.Lifecycle

typealias cr = Lifecycle
