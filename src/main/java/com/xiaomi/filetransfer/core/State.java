/*
 * Holds a task's state code in a mutable object. The codes are ints spaced by ten, and stateToStr
 * maps them to text.
 */
package com.xiaomi.filetransfer.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class State {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskState {
        int INIT = 10;
        int WAITING = 20;
        int RUNNING = 30;
        int PAUSED = 40;
        int SUCCESS = 50;
        int FAIL = 60;
        /**
         * Values are not in declaration order: MD5CHECK (45) falls between PAUSED (40) and SUCCESS
         * (50).
         */
        int MD5CHECK = 45;
    }

    int mState;

    /**
     * The constructor's parameter is not annotated the way setStateCode's is, and neither one
     * checks that the value is a TaskState.
     */
    public State(int state) {
        mState = state;
    }

    public void setStateCode(@TaskState int state) {
        mState = state;
    }

    public int getStateCode() {
        return mState;
    }

    public static String stateToStr(int state) {
        // Codes with no case, such as 0, return this default.
        String result = "unknow";
        switch (state) {
            case TaskState.INIT:
                result = "init";
                break;
            case TaskState.PAUSED:
                result = "paused";
                break;
            case TaskState.RUNNING:
                result = "running";
                break;
            case TaskState.WAITING:
                result = "wait";
                break;
            case TaskState.FAIL:
                result = "failed";
                break;
            case TaskState.SUCCESS:
                result = "successed";
                break;
            case TaskState.MD5CHECK:
                result = "md5check";
                break;
        }
        return result;
    }
}
