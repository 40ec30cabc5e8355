package com.galveria.plastexo.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galveria.plastexo.licensing.service.LicenseService;

/**
 * Asks the licence service about this package, hands the answer to the {@link LicenseValidator} and
 * reports the outcome to a {@link LicenseCallback} on the main thread.
 */
public class LicenseChecker implements LicenseService.Listener {
    private final LicenseValidator validator;
    private final String publicKey;
    private final String packageName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LicenseService service;
    private LicenseCallback callback;

    public LicenseChecker(Context context, LicenseValidator validator, String publicKey) {
        this.validator = validator;
        this.publicKey = publicKey;
        this.packageName = context.getPackageName();
        this.service = new LicenseService();
    }

    public void checkAccess(LicenseCallback callback) {
        this.callback = callback;
        service.checkLicense(packageName, publicKey, this);
    }

    @Override
    public void onResponse(final int response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LicenseCallback target = callback;
                if (target == null) {
                    return;
                }
                int code = validator.processResponse(response);
                if (validator.allowAccess()) {
                    target.onAllowed(code);
                } else if (code == LicenseValidator.RETRY) {
                    target.onRetryable(code);
                } else {
                    target.onDenied(code);
                }
            }
        });
    }

    /**
     * Lets go of the service and the callback; answers that arrive later are dropped.
     */
    public void destroy() {
        service = null;
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
