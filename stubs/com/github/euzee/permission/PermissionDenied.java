package com.github.euzee.permission;

/**
 * Stand-in (the com.github.euzee runtime-permission helper is not served; its callers named it by
 * obfuscated names, replaced by these): the callback run when the permission is denied.
 */
public interface PermissionDenied {
    void onDenied();
}
