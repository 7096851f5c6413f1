/*
 * Unchecked exception carrying a message about a failed API result. If it reaches ErrConsumer,
 * that message is what the user sees.
 */
package com.obberel.mianshipailei.util.http;

/**
 * 接口结果异常
 */

public class ResultException extends RuntimeException {
    public ResultException(String msg) {
        super(msg);
    }
}
