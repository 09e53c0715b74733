/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMClient). Not the real library:
 * there is no Easemob server here, so login signs anyone in, with any password. Chat rooms and
 * messages live in this process: every party in the process (every screen using the client) shares
 * one client and its signed-in user, and the stand-in managers deliver room events and messages
 * among them on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** The signed-in user of this process, named in room events; null when signed out. */
    static volatile String user;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Signs the user in (a second login replaces the first); posts onSuccess. */
    public void login(String userName, String password, final EMCallBack callback) {
        user = userName;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Signs out at once; tells the callback, if one is given, before it returns. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        user = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }
}
