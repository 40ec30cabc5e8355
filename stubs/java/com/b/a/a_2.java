package com.b.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter that the app calls as com.b.a.a_2.a(e): no registry serves it,
 * so this one only logs the exception.
 */
public final class a_2 {
    public static void a(Throwable e) {
        Log.e("CrashReport", "caught", e);
    }
}
