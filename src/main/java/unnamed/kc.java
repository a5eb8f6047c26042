/*
 * Read-only accessors for ClipData, two ints and a platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface kc {
    ClipData b();

    int d();

    ContentInfo e();

    int g();
}
