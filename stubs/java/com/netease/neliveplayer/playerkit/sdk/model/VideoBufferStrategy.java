/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model
 * .VideoBufferStrategy). Not the real library: the buffer strategy the app picks.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    LOW_LATENCY
}
