package com.galveria.plastexo.licensing;

/**
 * Receives the outcome of a {@link LicenseChecker#checkAccess} call on the main thread. The reason
 * is the response code the validator settled on.
 */
public interface LicenseCallback {
    void onAllowed(int reason);

    void onRetryable(int reason);

    void onDenied(int reason);
}
