/*
 * The generic envelope Gson fills from every answer: a status code, a message and a payload of
 * type T, where isSuccess compares the code with SUCCESS.
 */
package com.obberel.mianshipailei.pojo.response;

/**
 * The service's envelope around every answer. A code other than SUCCESS is a failure, and its
 * message says why.
 */
public class Response<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
