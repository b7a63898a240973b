/*
 * Guards a request's stream by network state. When the device is offline, or the active network
 * does not satisfy the request's NetworkPolicy, the upstream is replaced by an ApiException error
 * and is never subscribed. The check uses NetworkUtils and runs when ApiManager composes this
 * transformer, so the state is read at that moment.
 */
package com.garbemex.network.transformer;

import android.content.Context;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.network.request.NetworkPolicy;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.util.NetworkUtils;

import rx.Observable;

public class ResultTransformer<T> implements Observable.Transformer<T, T>
{
    private Context context;
    private BaseRequest<T> request;

    public ResultTransformer(Context context, BaseRequest<T> request)
    {
        this.context = context;
        this.request = request;
    }

    /**
     * WIFI and MOBILE policies each need a connection plus that transport, and a policy not listed
     * here returns false.
     */
    private boolean isNetworkAllowed(Context context, NetworkPolicy policy)
    {
        switch (policy)
        {
            case ALLOW_NETWORK_ALL:
                return NetworkUtils.isNetworkConnected(context);
            case ALLOW_NETWORK_WIFI:
                return NetworkUtils.isNetworkConnected(context)
                        && NetworkUtils.isWifiConnected(context);
            case ALLOW_NETWORK_MOBILE:
                return NetworkUtils.isNetworkConnected(context)
                        && NetworkUtils.isMobileConnected(context);
        }

        return false;
    }

    @Override
    public Observable<T> call(Observable<T> observable)
    {
        // Offline is reported as ERROR_NET_CONNECT before the policy check, so a WIFI-only request
        // with no network at all gets that code, not ERROR_NET_PERMISSION.
        if (!NetworkUtils.isNetworkConnected(context))
        {
            return Observable.error(new ApiException(ErrorCode.ERROR_NET_CONNECT));
        }

        if (!isNetworkAllowed(context, request.getNetworkPolicy()))
        {
            return Observable.error(new ApiException(ErrorCode.ERROR_NET_PERMISSION));
        }

        // Both checks passed, so the original stream is returned untouched.
        return observable;
    }
}
