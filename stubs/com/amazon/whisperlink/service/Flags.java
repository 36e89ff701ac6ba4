// Stand-in of the WhisperLink host/platform (not served): service flags (bits of Description.flags).
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Unlike a Thrift-generated enum, which is a Java enum with findByValue, this is a plain class
 * with one constant.
 */
public class Flags implements Serializable, TEnum {
    public static final Flags REQUIRE_DEVICE_CONN_INFO = new Flags(1);
    private final int value;

    private Flags(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
