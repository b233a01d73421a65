/* Stand-in for the operator billing SDK: the answer to a payment. */
package com.opay.android.sdk;

public interface OPayCallBack {
    void onBillingFinish(String payCode, int billType, int billStatus);
}
