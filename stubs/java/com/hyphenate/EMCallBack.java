/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.EMCallBack). Not the real library: the
 * callback of login and logout; the stand-in calls onSuccess or onError on the main thread.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
