/*
 * Callback with three hooks: a no-argument start, a BillDetailResponse on success, and an
 * ApiException on error.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BillDetailResponse;

/**
 * 描述: 账单详情 回调
 */
public interface BillDetailCallback {
    void onBillDetailStart();

    void onSuccess(BillDetailResponse billDetailResponse);

    void onBillDetailError(ApiException e);
}
