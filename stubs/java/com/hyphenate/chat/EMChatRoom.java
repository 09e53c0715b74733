/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMChatRoom). Not the real library: a
 * chat room known by its id.
 */
package com.hyphenate.chat;

public class EMChatRoom {

    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
