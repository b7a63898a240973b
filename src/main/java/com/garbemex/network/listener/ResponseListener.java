/*
 * Callbacks for a request's progress, each given the tag ResponseSubscriber was built with.
 */
package com.garbemex.network.listener;

import com.garbemex.network.exception.ApiException;

public interface ResponseListener<T>
{
    void onStart(Object tag);

    void onSuccess(Object tag, T response);

    void onError(Object tag, ApiException e);
}
