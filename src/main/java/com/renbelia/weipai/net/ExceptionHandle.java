/*
 * Turns failures from network calls into ResponeThrowable objects that carry an int code and a
 * short message. handleException checks the failure's type in turn: HTTP errors, ServerException,
 * connection failures and SSL handshake failures each get their own code, and anything else gets
 * UNKNOWN.
 */
package com.renbelia.weipai.net;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * Non-static inner class holding compile-time constants, which code in this package reads as
     * ExceptionHandle.ERROR.X.
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 无content
         */
        public static final int NODATA_ERROR = 1006;
    }

    /**
     * handleException gives every HttpException the code HTTP_ERROR, whatever its status.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            httpException.code();
            ex.message = "net error";
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // A ServerException keeps its own code and message, e.g. code 401 stays 401 instead of
            // becoming an ERROR value.
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        }else if (e instanceof ConnectException){
            ex = new ResponeThrowable(e, ERROR.NETWORK_ERROR);
            ex.message = "connect failed";
            return ex;
        }else if(e instanceof SSLHandshakeException){
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "ssl error";
            return ex;
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "unknow error";
            return ex;
        }
    }

    /**
     * message is a public field separate from Throwable's own message: getMsg returns it, while
     * getMessage returns the cause's text for wrapped errors and null for the code-and-message
     * constructor.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }

        public ResponeThrowable(int code, String message) {
            this.code = code;
            this.message = message;
        }
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return message;
        }
    }

    /**
     * 约定异常
     */
    public class ServerException extends RuntimeException {
        /**
         * Both fields are public and are copied as they are into a ResponeThrowable by
         * handleException.
         */
        public int code;
        public String message;
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return message;
        }
    }
}
