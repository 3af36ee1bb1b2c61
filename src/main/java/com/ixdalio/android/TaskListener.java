package com.ixdalio.android;

/**
 * Outcome of an asynchronous task: success with its result, failure with its cause, or
 * cancellation, which most callers need not handle.
 */
public interface TaskListener {

    void onSucceed(Object result);

    void onFailed(Object cause);

    default void onCancelled() {
    }
}
