/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI). Not the real library: no
 * QQ or WeChat app exists here, so no share screen is ever opened and there is no result to
 * take back from onActivityResult.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
