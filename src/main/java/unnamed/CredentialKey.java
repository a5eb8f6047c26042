/*
 * A Parcelable interface that adds no members of its own.
 */
package unnamed;

import android.os.Parcelable;

public interface CredentialKey extends Parcelable {
}
