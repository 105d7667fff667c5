/*
 * One-method callback; OAX.Request.async invokes it on the main thread.
 */
package com.zendelix.sdk;

/**
 * Receives the result of an asynchronous SDK call.
 */
public interface ResultListener<T> {

    void onResult(T result);
}
