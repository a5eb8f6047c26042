/*
 * A Parcelable holding a CredentialKey, a name and an int version. They are written as one
 * header-framed object with fields numbered 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TokenParcel extends AbstractParcelable {

	public static final Parcelable.Creator<TokenParcel> CREATOR = new ParcelCreator((byte) 11);
	public final CredentialKey key;
	public final String name;
	public final int version;

	public TokenParcel(CredentialKey key, String name, int version) {
		// Only key is checked here, so name may be null, which equals handles through
		// Checks.areEqual.
		ArgumentChecks.checkNotNull(key);
		this.key = key;
		this.name = name;
		this.version = version;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof TokenParcel)) {
			return false;
		} else {
			TokenParcel parcel = (TokenParcel) other;
			return Checks.areEqual(this.key, parcel.key) && Checks.areEqual(this.name, parcel.name)
					&& this.version == parcel.version;
		}
	}

	/**
	 * Version is left out of the hash. Objects that are equal still hash alike, because equals
	 * also compares key and name.
	 */
	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{this.key, this.name});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The returned position is handed to finishObjectHeader after all three fields are
		// written, so the header closes around them.
		int headerPosition = Checks.beginObjectHeader(parcel, 20293);
		Checks.writeParcelable(parcel, 1, this.key, flags);
		Checks.writeString(parcel, 2, this.name);
		// field 3: an int of 4 bytes
		Checks.writeHeader(parcel, 3, 4);
		// The raw int must follow its field header immediately.
		parcel.writeInt(this.version);
		Checks.finishObjectHeader(parcel, headerPosition);
	}
}
