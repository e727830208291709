/*
 * Listener for a task's success, progress, failure, state-change and verify events, each keyed by
 * its uri.
 */
package com.xiaomi.filetransfer.core;

public interface TransCallback {
    void onSuccess(String uri, String destFile);
    void onProgress(String uri, float progress, float speed);
    void onFail(String uri,int state, String failMsg);
    void onStateChange(String name, int oldState, int newState);
    void onVerify(String uri);
}
