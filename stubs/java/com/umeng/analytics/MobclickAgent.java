// Stand-in for UMeng analytics' MobclickAgent. The served com.umeng.umsdk:analytics 8.0.0 jar fails
// Robolectric's bytecode verification (VerifyError: "Expecting a stackmap frame" in its common SDK),
// so every screen's onResume would throw. Page statistics only go to UMeng's servers, which can't be
// reached here; this stand-in records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
