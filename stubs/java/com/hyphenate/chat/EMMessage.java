/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMMessage). Not the real library: a
 * text message with its target, chat type, string attributes and send status.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    /**
     * Only CREATE and SUCCESS exist in this stub, unlike the Easemob SDK, which also has
     * INPROGRESS and FAIL; the stub's sendMessage moves every message straight to SUCCESS.
     */
    public enum Status {
        CREATE, SUCCESS
    }

    private final Type type;
    private final EMMessageBody body;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    /**
     * @param content 文本内容
     * @param to      接收方：用户 id，群聊/聊天室时为其 id
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getTo() {
        return to;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
