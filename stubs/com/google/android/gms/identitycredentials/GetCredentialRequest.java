// Stand-in declaration for a Google Play services type; sign-in services are not rebuilt.
package com.google.android.gms.identitycredentials;

import android.os.Parcel;

public class GetCredentialRequest {
    public void writeToParcel(Parcel dest, int flags) {
    }
}
