/*
 * Unchecked exception for the OAID code, built from either a message or a wrapped cause.
 */
package com.ellatia.baselibrary.deviceInfo.oaid;

/**
 * 类OAIDException.java的实现描述：异常类
 */
public final class OAIDException extends RuntimeException {

    public OAIDException(String msg) {
        super(msg);
    }

    public OAIDException(Throwable cause) {
        super(cause);
    }
}
