package com.alipay.sdk.pay;

/**
 * Stand-in for the Alipay SDK (com.alipay.sdk): reads the status out of a pay result string of the
 * form resultStatus={..};memo={..};result={..}.
 */
public class PayResult {

    private static final String STATUS = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS) && part.endsWith("}")) {
                resultStatus = part.substring(STATUS.length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
