/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMChatRoomManager). Not the real
 * library: rooms exist only in this process. A join or leave counts one party in or out of the
 * room and tells the room listeners that were registered when it happened (onMemberJoined /
 * onMemberExited), so a party that adds its listener after its own join is not told of that join.
 * The join callback and all listener calls are posted to the main thread.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {

    /** 聊天室 id → number of parties in it. */
    private final Map<String, Integer> members = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        if (roomId == null || roomId.isEmpty()) {
            EMClient.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(1, "聊天室不存在");
                    }
                }
            });
            return;
        }
        final EMChatRoom room;
        synchronized (members) {
            Integer n = members.get(roomId);
            members.put(roomId, n == null ? 1 : n + 1);
            room = new EMChatRoom(roomId);
        }
        final List<EMChatRoomChangeListener> told = new ArrayList<>(listeners);
        EMClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(room);
                }
                for (EMChatRoomChangeListener l : told) {
                    if (listeners.contains(l)) {
                        l.onMemberJoined(roomId, EMClient.user);
                    }
                }
            }
        });
    }

    /**
     * Leaving a room one has not joined (or a null id) does nothing.
     */
    public void leaveChatRoom(final String roomId) {
        synchronized (members) {
            Integer n = members.get(roomId);
            if (n == null) {
                return;
            }
            if (n > 1) {
                members.put(roomId, n - 1);
            } else {
                members.remove(roomId);
            }
        }
        final List<EMChatRoomChangeListener> told = new ArrayList<>(listeners);
        EMClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener l : told) {
                    if (listeners.contains(l)) {
                        l.onMemberExited(roomId, roomId, EMClient.user);
                    }
                }
            }
        });
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    boolean hasMembers(String roomId) {
        synchronized (members) {
            return members.containsKey(roomId);
        }
    }
}
