/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMChatManager). Not the real library:
 * sendMessage marks the message sent and, when it is a chat room message and its target a chat
 * room that some party in this process has joined, hands it through onMessageReceived to every
 * message listener registered at that moment (and still registered when the post runs), posted to
 * the main thread, except the sender's: as a client does not hear its own messages, listeners
 * declared in the class that called sendMessage are skipped. All parties share one client here, so
 * that is the only way to tell the sender apart, and two open screens of one class do not hear
 * each other.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getChatType() != EMMessage.ChatType.ChatRoom
                || !EMClient.getInstance().chatroomManager().hasMembers(message.getTo())) {
            return;
        }
        String sender = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (!frame.getClassName().startsWith("com.hyphenate.")) {
                sender = frame.getClassName() + "$";
                break;
            }
        }
        final List<EMMessageListener> told = new ArrayList<>();
        for (EMMessageListener l : listeners) {
            if (!l.getClass().getName().startsWith(sender)) {
                told.add(l);
            }
        }
        EMClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : told) {
                    if (listeners.contains(l)) {
                        l.onMessageReceived(Collections.singletonList(message));
                    }
                }
            }
        });
    }
}
