package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng social's SocializeException: a failed sign-in (the stand-in never fails).
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
