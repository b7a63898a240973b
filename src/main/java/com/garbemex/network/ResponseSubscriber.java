/*
 * Adapts an RxJava stream to ResponseListener callbacks, passing the same tag to each so a
 * listener shared across calls can tell them apart. onStart runs when subscription begins,
 * onSuccess once per emitted item, and onError with an ApiException, wrapping other throwables as
 * ERROR_UNKNOWN. With a null listener every callback does nothing, and completion is ignored.
 */
package com.garbemex.network;

import android.content.Context;
import android.util.Log;

import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;

import rx.Subscriber;

public final class ResponseSubscriber<T> extends Subscriber<T>
{
    private Object tag;
    private ResponseListener<T> listener;

    public ResponseSubscriber(
            Context context,
            Object tag,
            ResponseListener<T> listener)
    {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable e)
    {
        if (listener != null)
        {
            if (e instanceof ApiException)
            {
                Log.e("error","msg:"+e.getMessage());
                listener.onError(tag, (ApiException) e);
            } else
            {
                listener.onError(tag, new ApiException(e, ErrorCode.ERROR_UNKNOWN));
            }
        }
    }

    @Override
    public void onNext(T response)
    {
        if (listener != null)
        {
            listener.onSuccess(tag, response);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if (listener != null)
        {
            listener.onStart(tag);
        }
    }
}
