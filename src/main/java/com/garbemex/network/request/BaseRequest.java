/*
 * Describes one API call. Subclasses implement createCall to turn a Retrofit instance into the
 * call's Observable, and they may change the protected defaults, which ApiManager reads to
 * configure the client.
 */
package com.garbemex.network.request;

import rx.Observable;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseRequest<T>
{
    protected String baseUrl = null;
    /**
     * Timeouts are in seconds, because ApiManager applies them with TimeUnit.SECONDS, and each
     * defaults to 90.
     */
    protected long connectTimeout = 90;
    protected long readTimeout = 90;
    protected long writeTimeout = 90;
    /**
     * Gson by default; ApiManager registers only this one converter on the Retrofit instance.
     */
    protected Converter.Factory converterFactory = GsonConverterFactory.create();
    /**
     * Read by ResultTransformer; the default allows any connected network.
     */
    protected NetworkPolicy networkPolicy = NetworkPolicy.ALLOW_NETWORK_ALL;


    public BaseRequest(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    public abstract Observable<T> createCall(Retrofit retrofit);

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public long getConnectTimeout()
    {
        return connectTimeout;
    }

    public long getReadTimeout()
    {
        return readTimeout;
    }

    public long getWriteTimeout()
    {
        return writeTimeout;
    }

    public Converter.Factory getConverterFactory()
    {
        return converterFactory;
    }

    public NetworkPolicy getNetworkPolicy()
    {
        return networkPolicy;
    }
}
