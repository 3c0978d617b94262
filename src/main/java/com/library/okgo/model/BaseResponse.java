package com.library.okgo.model;

/**
 * The server's reply envelope: errNum "0" is success.
 */
public class BaseResponse<T> {
    public String errNum;
    public String message;
    public T retData;
}
