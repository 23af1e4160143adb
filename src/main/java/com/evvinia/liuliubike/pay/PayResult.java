/*
 * Copies the resultStatus and result entries out of the map; a missing key leaves its field null,
 * and the map must not be null.
 */
package com.evvinia.liuliubike.pay;

import java.util.Map;

/**
 * The result map that Alipay's payV2 returns.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
