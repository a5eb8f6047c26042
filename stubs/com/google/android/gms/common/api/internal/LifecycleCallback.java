// Stand-in declaration for a Google Play services type; sign-in services are not rebuilt.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
}
