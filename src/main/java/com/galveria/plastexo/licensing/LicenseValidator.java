package com.galveria.plastexo.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last answer of the licence service, obfuscated, in SharedPreferences and decides from
 * what it reads back: only a LICENSED answer allows access. A value that cannot be read back is
 * taken as NOT_LICENSED.
 */
public class LicenseValidator {
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;
    // 291
    public static final int RETRY = 0x0123;

    private static final String PREFS_FILE = "com.galveria.plastexo.licensing.LicenseValidator";
    private static final String KEY_LAST_RESPONSE = "lastResponse";

    private final SharedPreferences preferences;
    private final SaltedObfuscator obfuscator;

    public LicenseValidator(Context context, SaltedObfuscator obfuscator) {
        this.preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
    }

    /**
     * Records the service's answer and returns the response code read back from storage.
     */
    public int processResponse(int response) {
        preferences.edit().putString(KEY_LAST_RESPONSE,
                obfuscator.obfuscate(Integer.toString(response), KEY_LAST_RESPONSE)).commit();
        return getLastResponse();
    }

    public boolean allowAccess() {
        return getLastResponse() == LICENSED;
    }

    private int getLastResponse() {
        String stored = preferences.getString(KEY_LAST_RESPONSE, null);
        if (stored == null) {
            return NOT_LICENSED;
        }
        try {
            return Integer.parseInt(obfuscator.unobfuscate(stored, KEY_LAST_RESPONSE));
        } catch (SaltedObfuscator.ValidationException | NumberFormatException e) {
            return NOT_LICENSED;
        }
    }
}
