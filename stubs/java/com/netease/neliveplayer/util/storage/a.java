/*
 * Stand-in for an obfuscated internal of the NetEase player SDK
 * (com.netease.neliveplayer.util.storage.a). Not the real library: AppLogger calls a().c() before
 * each log file write and ignores the result. Here c() tells whether external storage is
 * mounted and writable.
 */
package com.netease.neliveplayer.util.storage;

import android.os.Environment;

public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public boolean c() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
