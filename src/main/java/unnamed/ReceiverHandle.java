/*
 * A broadcast receiver that ignores the context and intent and passes every broadcast to its menu
 * helper's onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverHandle extends BroadcastReceiver {
    public final ReceiverMenuHelper helper;

    public ReceiverHandle(ReceiverMenuHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        helper.onReceive();
    }
}
