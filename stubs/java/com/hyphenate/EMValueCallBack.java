/*
 * Stand-in for the Easemob chat SDK 3.x (com.hyphenate.EMValueCallBack). Not the real library:
 * the result callback of an asynchronous call; the stand-in calls it on the main thread.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
