/*
 * Stand-in for the operator billing SDK. It bills nothing: every payment is logged and answers
 * unpaid (2).
 * Switches are "0" unless a caller puts another value in SWITCHES.
 */
package com.opay.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class OPayUtil {
    public static final String TAG = "OPayUtil";
    public static final Map<Integer, String> SWITCHES = new HashMap<>();
    private static final int UNPAID = 2;

    private OPayUtil() {}

    /** The switches are ready at once: tells the handler with message 1. */
    public static void init(Activity activity, Handler handler) {
        handler.sendEmptyMessage(1);
    }

    public static String getSwitch(int index) {
        return SWITCHES.getOrDefault(index, "0");
    }

    /** Logs the product code it was asked to bill, then answers unpaid. */
    public static void pay(String payCode, Activity activity, OPayCallBack callBack) {
        Log.i(TAG, "pay " + payCode);
        callBack.onBillingFinish(payCode, 0, UNPAID);
    }

    public static void exitGame(Activity activity, OPayExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callBack.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callBack.onCancelExit())
                .show();
    }
}
