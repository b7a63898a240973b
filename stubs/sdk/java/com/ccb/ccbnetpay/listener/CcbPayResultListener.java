// Stand-in for the China Construction Bank pay SDK (not served by any registry here): the pay-result callback.
package com.ccb.ccbnetpay.listener;

import java.util.Map;

/**
 * onSuccess gets the outcome of a payment that ran, paid or not: key "SUCCESS" is "TRUE" or
 * "FALSE", with "ERRMSG" when not paid. onFailed gets a message when the payment could not run.
 */
public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
