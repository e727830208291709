package com.dramero.commonlib.http;

import com.google.gson.annotations.SerializedName;

/**
 * The API's JSON envelope: {"code": 0, "message": "...", "data": T, "ext_data": K}. Code 0 is
 * success.
 */
public class Result<T, K> {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    @SerializedName("ext_data")
    private K extData;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public K getExtData() {
        return extData;
    }
}
