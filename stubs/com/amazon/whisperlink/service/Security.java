// Stand-in of the WhisperLink host/platform (not served): what a service asks of the channel (bits
// of Description.security).
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Unlike a Thrift-generated enum, which is a Java enum with findByValue, this is a plain class
 * with one constant.
 */
public class Security implements Serializable, TEnum {
    public static final Security EXTERNAL_ENCRYPTION = new Security(1);
    private final int value;

    private Security(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
