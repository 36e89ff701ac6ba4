package com.github.euzee.permission;

/**
 * Stand-in (the com.github.euzee runtime-permission helper is not served; its callers named it by
 * obfuscated names, replaced by these): builder of a permission request, taking the granted
 * callback ({@code onGranted}) and the denied callback ({@code onDenied}); {@code build()} ends the request
 * that {@link PermissionUtil#request} runs. Either callback may be left unset.
 */
public class CallbackBuilder {
    PermissionGranted granted;
    PermissionDenied denied;

    public CallbackBuilder onGranted(PermissionGranted granted) {
        this.granted = granted;
        return this;
    }

    public CallbackBuilder onDenied(PermissionDenied denied) {
        this.denied = denied;
        return this;
    }

    public CallbackBuilder build() {
        return this;
    }

    void onResult(boolean isGranted) {
        if (isGranted) {
            if (granted != null) {
                granted.onGranted();
            }
        } else if (denied != null) {
            denied.onDenied();
        }
    }
}
