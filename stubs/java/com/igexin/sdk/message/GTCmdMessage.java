/*
 * Stand-in for the Getui push SDK (com.igexin.sdk.message.GTCmdMessage). Not the real library: the app
 * only names this type in callbacks; no message is ever delivered here.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
