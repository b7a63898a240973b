package com.garbemex.prepayment.main.recharge;

import java.util.Map;

/**
 * Alipay result: reads resultStatus and result from the map that PayTask.payV2 returns.
 * "9000" means paid. A null map leaves both null.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * Reads the fields from the map again. The constructor has already done so.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
