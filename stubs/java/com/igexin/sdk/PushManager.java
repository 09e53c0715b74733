/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). Not the real library: there is no
 * push server here. It gives this install a client id of its own (a UUID kept in
 * SharedPreferences) and hands it to the registered GTIntentService, as the SDK does once it is
 * connected.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

    private static final String SP_NAME = "getui_stand_in";
    private static final String KEY_CID = "clientid";

    private static PushManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 初始化推送服务。If an intent service was registered before, it gets the client id now.
     */
    public void initialize(Context context, Class<?> pushService) {
        boolean first = !initialized;
        initialized = true;
        if (first && intentService != null) {
            deliverClientId(context, intentService);
        }
    }

    /**
     * 注册接收回调的服务。Once initialize has run, the service gets the client id; every
     * registration delivers it again (the id stays the same for this install).
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        if (initialized) {
            deliverClientId(context, service);
        }
    }

    /**
     * The callback is posted to the main thread: a new instance of the service class, attached to
     * the application context, gets onReceiveClientId.
     */
    private void deliverClientId(Context context, final Class<? extends GTIntentService> service) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String cid = clientId(app);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService receiver;
                try {
                    receiver = service.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + service.getName(), e);
                }
                receiver.attach(app);
                receiver.onReceiveClientId(app, cid);
            }
        });
    }

    /**
     * 32 hex digits, made once per install and kept in SharedPreferences.
     */
    private static String clientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String cid = sp.getString(KEY_CID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CID, cid).apply();
        }
        return cid;
    }
}
