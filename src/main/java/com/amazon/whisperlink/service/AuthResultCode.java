/*
 * Defines a closed set of nine authorization result codes as constant instances, each carrying the
 * int that the Thrift wire format uses for it. Callers convert in either direction: getValue gives
 * the wire number, while findByValue and findByName map a number or a constant's name back to the
 * shared instance, returning null when nothing matches.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * AuthResultCode represents the result code of an authorization negotiation.
 */

public class AuthResultCode implements Serializable, TEnum {
    public static final AuthResultCode SUCCESS = new AuthResultCode(0);
    public static final AuthResultCode USER_REJECTED = new AuthResultCode(1);
    public static final AuthResultCode REQUEST_TIMEOUT = new AuthResultCode(2);
    public static final AuthResultCode NOT_AUTHORIZED = new AuthResultCode(3);
    public static final AuthResultCode NO_AUTHORIZATION_RECORD = new AuthResultCode(4);
    public static final AuthResultCode INVALID_AUTHORIZATION_RECORD = new AuthResultCode(5);
    public static final AuthResultCode INVALID_NONCE = new AuthResultCode(6);
    public static final AuthResultCode UNKNOWN_FAILURE = new AuthResultCode(7);
    public static final AuthResultCode UNKNOWN_DEVICE = new AuthResultCode(8);
    /**
     * Wire number for this code. It is fixed at construction and is the only state; the class
     * defines no equals of its own, so two codes are distinct unless they are the same object.
     */
    private final int value;

    private AuthResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Matches the name exactly and case-sensitively against each constant in turn. A null name
     * fails every equals test, so findByName(null) and findByName("success") both return null.
     */
    public static AuthResultCode findByName(String name) {
        if ("SUCCESS".equals(name)) {
            return SUCCESS;
        }
        if ("USER_REJECTED".equals(name)) {
            return USER_REJECTED;
        }
        if ("REQUEST_TIMEOUT".equals(name)) {
            return REQUEST_TIMEOUT;
        }
        if ("NOT_AUTHORIZED".equals(name)) {
            return NOT_AUTHORIZED;
        }
        if ("NO_AUTHORIZATION_RECORD".equals(name)) {
            return NO_AUTHORIZATION_RECORD;
        }
        if ("INVALID_AUTHORIZATION_RECORD".equals(name)) {
            return INVALID_AUTHORIZATION_RECORD;
        }
        if ("INVALID_NONCE".equals(name)) {
            return INVALID_NONCE;
        }
        if ("UNKNOWN_FAILURE".equals(name)) {
            return UNKNOWN_FAILURE;
        }
        return "UNKNOWN_DEVICE".equals(name) ? UNKNOWN_DEVICE : null;
    }

    /**
     * Inverse of getValue: findByValue(6) returns INVALID_NONCE, and any number outside 0 to 8,
     * such as -1 or 9, yields null rather than an exception.
     */
    public static AuthResultCode findByValue(int value) {
        switch(value) {
            case 0:
                return SUCCESS;
            case 1:
                return USER_REJECTED;
            case 2:
                return REQUEST_TIMEOUT;
            case 3:
                return NOT_AUTHORIZED;
            case 4:
                return NO_AUTHORIZATION_RECORD;
            case 5:
                return INVALID_AUTHORIZATION_RECORD;
            case 6:
                return INVALID_NONCE;
            case 7:
                return UNKNOWN_FAILURE;
            case 8:
                return UNKNOWN_DEVICE;
            default:
                return null;
        }
    }
}
