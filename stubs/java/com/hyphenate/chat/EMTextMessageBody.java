/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMTextMessageBody). Not the real
 * library: the body of a text message.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
