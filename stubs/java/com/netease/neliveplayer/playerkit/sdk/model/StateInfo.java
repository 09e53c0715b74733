/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.StateInfo).
 * Not the real library: a player state change and its cause code.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class StateInfo {

    private final int causeCode;

    public StateInfo(int causeCode) {
        this.causeCode = causeCode;
    }

    public int getCauseCode() {
        return causeCode;
    }
}
