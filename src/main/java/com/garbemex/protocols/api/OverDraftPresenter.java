/*
 * Requests overdraft records with an OverDraftRequest and delivers them to an OverDraftCallback.
 * loadOverDraft sends the request via ApiManager with the listener field. The listener signals the
 * start through onOverDraftComplete and passes the data on status 0. Every other outcome is
 * wrapped in an ApiException for onOverDraftError.
 */
package com.garbemex.protocols.api;

import android.content.Context;

import com.garbemex.network.ApiManager;
import com.garbemex.network.listener.ResponseListener;
import com.garbemex.network.exception.ApiException;
import com.garbemex.network.exception.ErrorCode;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.OverDraftResponse;
import com.garbemex.protocols.listener.OverDraftCallback;
import com.garbemex.protocols.request.OverDraftRequest;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * Loads the overdraft records and hands the OverDraftResponse to an OverDraftCallback.
 */
public class OverDraftPresenter {

    private final Context context;
    private final OverDraftCallback view;

    /**
     * Optional; when it is null, loadOverDraft falls back to execute.
     */
    private final LifecycleTransformer<BaseResponse<OverDraftResponse>> transformer;

    /**
     * 透支明细
     *
     * @param context
     * @param transformer
     * @param view
     */
    public OverDraftPresenter(Context context, LifecycleTransformer<BaseResponse<OverDraftResponse>> transformer, OverDraftCallback view) {
        this.context = context;
        this.transformer = transformer;
        this.view = view;
    }

    /**
     * 加载透支记录
     *
     * @param baseUrl
     */
    public void loadOverDraft(String baseUrl) {
        // executeWithTransformer is used only when a transformer was supplied; plain execute is used
        // otherwise. ApiManager receives the application context rather than the caller's.
        if (transformer != null) {
            ApiManager.getInstance().executeWithTransformer(context.getApplicationContext(), new OverDraftRequest(baseUrl), listener, transformer);
        } else {
            ApiManager.getInstance().execute(context.getApplicationContext(), new OverDraftRequest(baseUrl), listener);
        }
    }

    /**
     * Reads view when a callback fires, not when the listener is built, so the order of field
     * initialisation and constructor assignments does not affect it.
     */
    private ResponseListener<BaseResponse<OverDraftResponse>> listener = new ResponseListener<BaseResponse<OverDraftResponse>>() {
        @Override
        public void onStart(Object tag) {
            view.onOverDraftComplete();
        }

        @Override
        public void onSuccess(Object tag, BaseResponse<OverDraftResponse> response) {
            // The null test comes first so an absent status is never unboxed; only status 0 counts
            // as success, and the data is passed on without a null check.
            if (response.getStatus() != null && response.getStatus() == 0) {
                view.onSuccess(response.getData());
            } else {
                // Example: status 2 yields getProtocolsError(2); a null status yields
                // ERROR_UNKNOWN.
                ErrorCode errorCode;
                if (response.getStatus() != null) {
                    errorCode = ErrorCode.getProtocolsError(response.getStatus());
                } else {
                    errorCode = ErrorCode.ERROR_UNKNOWN;
                }
                ApiException e = new ApiException(response.getMessage(), errorCode);
                view.onOverDraftError(e);
            }
        }

        @Override
        public void onError(Object tag, ApiException e) {
            // Errors raised by ApiManager arrive here as ApiException and are forwarded unchanged
            // to the same error callback used for bad statuses.
            view.onOverDraftError(e);
        }
    };

}
