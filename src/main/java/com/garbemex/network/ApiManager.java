/*
 * Builds and runs HTTP calls described by BaseRequest objects as RxJava Observables. A single
 * shared OkHttpClient, with body logging and the auth header interceptor, serves as a template.
 * Each call derives a client with the request's timeouts, builds a Retrofit instance with the
 * request's base URL and converter, and lets the request create its Observable. Failures are
 * mapped to ApiException, and ResultTransformer then checks connectivity and network policy. Work
 * runs on the io scheduler and results arrive on the Android main thread, while the execute
 * variants subscribe a ResponseSubscriber so callers get ResponseListener callbacks instead of an
 * Observable.
 */
package com.garbemex.network;

import android.content.Context;

import com.google.gson.stream.MalformedJsonException;

import com.garbemex.network.request.BaseRequest;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.network.interceptor.AuthInterceptor;
import com.garbemex.network.transformer.ResultTransformer;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import rx.schedulers.Schedulers;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiManager
{
    /**
     * Lazily created by getInstance; every call made through this class derives its client from
     * this one instance's client.
     */
    private static ApiManager instance;
    /**
     * Base client that request() copies through newBuilder, so interceptors added here also run on
     * each per-request client.
     */
    private OkHttpClient client = null;
    private ApiManager()
    {
        // init OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(true);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of each request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);
        // Added after the logger, so the logger records each request before this interceptor sets
        // the Authorization header.
        builder.addInterceptor(new AuthInterceptor());

        client = builder.build();
    }

    public static ApiManager getInstance()
    {
        // Checked once outside the lock to skip synchronization after creation, and again inside
        // it so two threads racing here build only one instance.
        if (instance == null)
        {
            synchronized (ApiManager.class)
            {
                if (instance == null)
                {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    // Maps any failure to an ApiException carrying a matching error code
    private ApiException toProtocolException(Throwable e)
    {
        // Every failure is printed before mapping, including ones that are already ApiException.
        e.printStackTrace();

        // Checks run in this order and the first match wins; an existing ApiException passes
        // through unchanged, so a code set upstream is kept.
        if(e instanceof ApiException)
        {
            return (ApiException)e;
        } else if (e instanceof ConnectException)
        {
            return new ApiException("连接异常", ErrorCode.ERROR_CONNECT);
        } else if (e instanceof HttpException)
        {
            HttpException httpException = (HttpException) e;

            // Only status 404 gets its own code; a 500 response, for example, maps to ERROR_HTTP.
            if (httpException.code() == 404)
            {
                return new ApiException("网络异常", ErrorCode.ERROR_HTTP_404);
            }
            return new ApiException("网络异常", ErrorCode.ERROR_HTTP);
        } else if (e instanceof SocketTimeoutException)
        {
            return new ApiException("连接超时", ErrorCode.ERROR_TIMEOUT);
        } else if ((e instanceof JSONException)
                || (e instanceof MalformedJsonException)
                || (e instanceof EOFException))
        {
            // JSON, malformed-JSON and end-of-stream errors all map to ERROR_FORMAT.
            return new ApiException("数据解析异常", ErrorCode.ERROR_FORMAT);
        } else if (e instanceof UnknownHostException)
        {
            return new ApiException("无法解析该域名异常", ErrorCode.ERROR_HOST);
        } else
        {
            // Any Throwable not matched above becomes ERROR_UNKNOWN.
            return new ApiException("未知异常", ErrorCode.ERROR_UNKNOWN);
        }
    }

    /**
     * The connectivity and policy checks in ResultTransformer run when compose is applied below,
     * that is when this method is called, not when the result is subscribed.
     */
    public <T> Observable<T> request(
            Context context,
            final BaseRequest<T> request)
    {
        // newBuilder shares the base client's connection pool and copies its interceptors; the
        // timeouts set below are in seconds.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(request.getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(request.getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(request.getWriteTimeout(), TimeUnit.SECONDS);
        builder.addInterceptor(new AuthInterceptor());
        OkHttpClient okHttpClient = builder.build();

        // A new Retrofit per call lets each request choose its own base URL and converter.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(request.getConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(request.getBaseUrl()).build();

        // Wraps any upstream failure as ApiException so subscribers see one error type.
        Func1<Throwable, Observable<T>> errorHandler = new Func1<Throwable, Observable<T>>()
        {
            @Override
            public Observable<T> call(Throwable e)
            {
                return Observable.error(toProtocolException(e));
            }
        };

        // onErrorResumeNext sits before ResultTransformer, so the ApiException it emits for a
        // missing network skips toProtocolException. subscribeOn moves the call onto the io
        // scheduler, and observeOn delivers items and errors on the main thread.
        return request.createCall(retrofit)
                .onErrorResumeNext(errorHandler)
                .compose(new ResultTransformer<T>(context, request))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as request, with the caller's lifecycle transformer applied after the network
     * checks so the stream ends with that lifecycle.
     */
    public <T> Observable<T> requestWithTransformer(
            Context context,
            final BaseRequest<T> request,
            LifecycleTransformer<T> transformer)
    {
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(request.getConnectTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(request.getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(request.getWriteTimeout(), TimeUnit.SECONDS);
        builder.addInterceptor(new AuthInterceptor());
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(request.getConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(request.getBaseUrl()).build();

        Func1<Throwable, Observable<T>> errorHandler = new Func1<Throwable, Observable<T>>()
        {
            @Override
            public Observable<T> call(Throwable e)
            {
                return Observable.error(toProtocolException(e));
            }
        };

        return request.createCall(retrofit)
                .onErrorResumeNext(errorHandler)
                .compose(new ResultTransformer<T>(context, request))
                .compose(transformer)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Subscription is not returned, so the caller cannot unsubscribe. The request object
     * itself becomes the tag passed to every listener callback.
     */
    public <T> void execute(Context context, BaseRequest<T> request, ResponseListener<T> listener)
    {
        request(context, request)
                .subscribe(new ResponseSubscriber<T>(context, request, listener));
    }

    /**
     * Use this variant to tie the call to a lifecycle, since execute gives no handle to stop it.
     */
    public <T> void executeWithTransformer(Context context, BaseRequest<T> request, ResponseListener<T> listener, LifecycleTransformer<T> transformer)
    {
        requestWithTransformer(context, request, transformer)
                .subscribe(new ResponseSubscriber<T>(context, request, listener));
    }
}
