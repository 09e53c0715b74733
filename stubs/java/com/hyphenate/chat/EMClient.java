/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMClient). Not the real library:
 * there is no Easemob server here. Chat rooms and messages live in this process: every party in
 * the process (every screen using the client) shares one client and one local user, and the
 * stand-in managers deliver room events and messages among them on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

public class EMClient {

    /** The one local user of this process (there is no login). */
    static final String LOCAL_USER = "local_user";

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

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }
}
