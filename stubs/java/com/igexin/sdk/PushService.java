/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushService). Not the real library: the push
 * connection service an app subclasses and declares; here it holds no connection.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
