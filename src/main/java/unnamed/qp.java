package unnamed;

import android.os.Bundle;

/** A Google ID token credential read from a credential's data; c is the ID token. */
public final class qp {
    public final String c;

    public qp(String c) {
        this.c = c;
    }

    public static qp l(Bundle data) {
        return new qp(data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"));
    }
}
