package com.dramero.commonlib.utils;

import io.reactivex.schedulers.Schedulers;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * Runs the task on RxJava's io scheduler and returns at once.
     */
    public static void runIO(Runnable task) {
        Schedulers.io().scheduleDirect(task);
    }
}
