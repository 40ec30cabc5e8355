package com.galveria.plastexo.licensing.service;

import com.galveria.plastexo.licensing.LicenseValidator;

/**
 * Stand-in for the store's licence service, which cannot be had here. Whatever is asked, it always
 * answers NOT_LICENSED.
 */
public final class LicenseService {

    public interface Listener {
        void onResponse(int response);
    }

    public void checkLicense(String packageName, String publicKey, Listener listener) {
        listener.onResponse(LicenseValidator.NOT_LICENSED);
    }
}
