/*
 * Pairs a command code with the request it acts on, so one object can be posted to the scheduler's
 * handler. cmd2Str turns a code back into readable text.
 */
package com.xiaomi.filetransfer.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Command {
    @CmdType
    private int mCmd;
    private Request mRequest;

    public
    @CmdType
    int getCmd() {
        return mCmd;
    }

    public Request getRequest() {
        return mRequest;
    }

    public Command(@CmdType int cmd, Request req) {
        mCmd = cmd;
        mRequest = req;
    }

    /**
     * SOURCE retention drops the annotation after compilation, so at runtime a command is only its
     * int and nothing rejects other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CmdType {
        int START = 1;
        int STOP = 2;
        int RESUME = 3;
        int PAUSE = 4;
        int RESCHDULE = 5;
        int SYNCTASK = 6;
    }

    public static String cmd2Str(@CmdType int cmd) {
        // Any value outside CmdType, such as 0, falls through the switch and keeps this default
        // text.
        String str = "unknow cmd";
        switch (cmd) {
            case CmdType.START:
                str = "start task";
                break;
            case CmdType.STOP:
                str = "stop task";
                break;
            case CmdType.RESUME:
                str = "resume task";
                break;
            case CmdType.PAUSE:
                str = "pause task";
                break;
            case CmdType.RESCHDULE:
                str = "re-schdule task";
                break;
            case CmdType.SYNCTASK:
                str = "sync task";
                break;
        }
        return str;
    }
}
