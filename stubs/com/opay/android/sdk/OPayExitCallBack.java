/* Stand-in for the operator billing SDK: the answer of its exit dialog. */
package com.opay.android.sdk;

public interface OPayExitCallBack {
    void onConfirmExit();

    void onCancelExit();
}
