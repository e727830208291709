package com.xiaomi.filetransfer.core;

/**
 * Ends a transfer with a final status, one of Constant.StatusCode or an HTTP code.
 */
public class StopRequestException extends Exception {
    private final int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, Throwable t) {
        super(t);
        mFinalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, String message, Throwable t) {
        super(message, t);
        mFinalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return mFinalStatus;
    }

    /**
     * A 3xx code left unhandled is an unhandled redirect; any other is an unhandled HTTP code.
     */
    public static void throwUnhandledHttpError(int code, String message) throws StopRequestException {
        final String error = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 300 && code < 400) {
            throw new StopRequestException(Constant.StatusCode.STATUS_UNHANDLED_REDIRECT, error);
        }
        throw new StopRequestException(Constant.StatusCode.STATUS_UNHANDLED_HTTP_CODE, error);
    }
}
