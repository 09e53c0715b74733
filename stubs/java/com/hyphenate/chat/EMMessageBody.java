/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.chat.EMMessageBody). Not the real library:
 * the base of message bodies.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
