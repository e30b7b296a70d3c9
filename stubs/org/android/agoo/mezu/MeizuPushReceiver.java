// Stand-in for Umeng's Meizu push channel receiver (not served by any registry): the device's push
// service is not rebuilt, so the receiver takes the broadcast and does nothing with it.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
