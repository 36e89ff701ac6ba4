// Stand-in of the WhisperLink host/platform (not served): who may reach a service (bits of
// Description.accessLevel). A service open to ALL needs no authentication level; one for LOCAL callers
// only needs the top level (1337), which only the device's own internal route holds here.
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class AccessLevel implements Serializable, TEnum {
    public static final AccessLevel LOCAL = new AccessLevel(1);
    public static final AccessLevel ALL = new AccessLevel(2);
    private final int value;

    private AccessLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
