package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the OneSignal push service (no served 3.x resolves): startInit(app).init() only
 * records that the service was started.
 */
public final class OneSignal {
    private static boolean initialized;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            initialized = true;
            Log.i("OneSignal", "push service stand-in started for " + context.getPackageName());
        }
    }
}
