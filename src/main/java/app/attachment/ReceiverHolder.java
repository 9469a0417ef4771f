/*
 * Pairs a Context with a BroadcastReceiver that forwards each broadcast it gets to the onReceived
 * callback. onReceived can be set or replaced at any time, and while it is null, broadcasts are
 * dropped.
 */
package app.attachment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import g.z.b.a;
import g.z.c.i_2;

import kotlin.Unit;

public final class ReceiverHolder {
    public final Context context;
    public a<Unit> onReceived;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            i_2.e(context, "ctxt");
            i_2.e(intent, "intent");
            a<Unit> onReceived = ReceiverHolder.this.onReceived;
            if (onReceived != null) {
                onReceived.invoke();
            }
        }
    };

    public ReceiverHolder(Context context) {
        i_2.e(context, "context");
        this.context = context;
    }
}
