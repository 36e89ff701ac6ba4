// Stand-in of the WhisperLink host/platform (not served): the platform's checked Thrift exception.
package com.amazon.whisperlink.exception;

import org.apache.thrift.TException;

public class WPTException extends TException {
}
