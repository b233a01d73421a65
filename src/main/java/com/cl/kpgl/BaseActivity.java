package com.cl.kpgl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.opay.android.sdk.OPayCallBack;
import com.opay.android.sdk.OPayExitCallBack;
import com.opay.android.sdk.OPayUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public abstract class BaseActivity extends UnityPlayerActivity implements OPayCallBack {

    public static final int USER_UPLOAD_TYPE_ENTER = 1;
    public static final int USER_UPLOAD_TYPE_CREATE_USER = 2;
    public static final int USER_UPLOAD_TYPE_USER_UPGRADE = 3;
    public static final int USER_UPLOAD_TYPE_EXIT_GAME = 4;

    protected static BaseActivity kActivity;
    /**
     * Eighteen switch slots, all 0 until message 1 reaches the handler below. Slot 17 is the
     * channel switch, so until then billing takes the channel path.
     */
    private static int[] kSwitchStatus = new int[18];
    private static final int kChannelSwitchIndex = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kActivity = this;
        // Runs on the main looper. Only message 1 loads the switches; any other message is
        // ignored.
        Handler handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        initSwitchStatus();
                        break;
                    default:
                        break;
                }
            }
        };
        // Passes the handler to OPayUtil.init.
        OPayUtil.init(this, handler);
    }

    /**
     * Call billing
     * Call the billing process and purchase the product with the given index
     *
     * @param index Corresponding product index
     */
    public static void doBilling(int index) {
        // A channel switch of 0 sends the purchase to the subclass with customProcess 1. Any other
        // value uses the base purchase.
        if (kSwitchStatus[kChannelSwitchIndex] == 0) {
            kActivity.doChannelPurchase(index, 1);
        } else {
            kActivity.doBasePurchase(index);
        }
    }

    /**
     * @param index Switch index
     * @return switch value, or -1 if the index is out of range
     */
    public static int getSwitch(int index) {
        // Valid indexes are 0 to 17; anything else gives -1.
        if (index < 0 || index >= kSwitchStatus.length) {
            return -1;
        }
        if (index == kChannelSwitchIndex) {
            // The channel slot reports 2 instead of its stored 0 when the subclass has no channel
            // exit.
            if (kSwitchStatus[kChannelSwitchIndex] == 0 && !kActivity.hasChannelExit()) {
                return 2;
            }
        }
        return kSwitchStatus[index];
    }

    /**
     * Exit game
     */
    public static void exit() {
        // Like the other static entry points it uses kActivity, so it must not be called before
        // onCreate has run.
        kActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Determine the release channel to execute control logic
                if (kActivity.hasChannelExit() && kSwitchStatus[kChannelSwitchIndex] == 0) {
                    kActivity.doChannelExit();
                } else {
                    kActivity.doBaseExit();
                }
            }
        });
    }

    /**
     * @return If it supports decimals
     */
    public static boolean supportJiao() {
        // Before any onCreate, kActivity is null and this reports false.
        if (kActivity == null) {
            return false;
        }
        // A channel switch of exactly 1 forces true. Other values defer to the subclass, which
        // defaults to true.
        if (kSwitchStatus[kChannelSwitchIndex] == 1) {
            return true;
        }
        return kActivity.supoortProductPriceJiao();
    }

    /**
     * @return If it supports uploading user information
     */
    public static boolean supportUserUpload() {
        if (kActivity == null) {
            return false;
        }
        // A channel switch of exactly 1 turns uploads off whatever the subclass says.
        if (kSwitchStatus[kChannelSwitchIndex] == 1) {
            return false;
        }
        return kActivity.supportUploadUserInfo();
    }

    /**
     * @param type       enum value, which can be filled in:
     *                   BaseActivity.USER_UPLOAD_TYPE_ENTER
     *                   BaseActivity.USER_UPLOAD_TYPE_CREATE_USER
     *                   BaseActivity.USER_UPLOAD_TYPE_USER_UPGRADE
     *                   BaseActivity.USER_UPLOAD_TYPE_EXIT_GAME
     * @param uid        user id
     * @param uname      user name
     * @param roleId     role id
     * @param roleName   role name
     * @param coin       coin amount
     * @param gem        gem amount
     * @param friendList friend list
     */
    public static void uploadUserInfo(int type, int uid, String uname, int roleId, String roleName, int coin, int gem, String friendList) {
        if (supportUserUpload()) {
            kActivity.onUploadUser(type, uid, uname, roleId, roleName, coin, gem, friendList);
        }
    }

    protected boolean supportUploadUserInfo() {
        return false;
    }

    public void onUploadUser(int type, int uid, String uname, int roleId, String roleName, int coin, int gem, String friendList) {}

    protected boolean supoortProductPriceJiao() {
        return true;
    }

    /**
     * Forwards billStatus unchanged, as a string, to the same Unity receiver the onPurchase
     * methods use.
     */
    @Override
    public void onBillingFinish(String payCode, int billType, int billStatus) {
        // Callback for base class purchase
        UnityPlayer.UnitySendMessage("StartGame", "IAPExternalCall", String.valueOf(billStatus));
    }

    /**
     * Channel specific payment implementation
     *
     * @param index         index of purchase in class KpglProducts
     * @param customProcess reserved parameter
     */
    protected abstract void doChannelPurchase(int index, int customProcess);

    /**
     * Channel specific exit implementation
     */
    protected abstract void doChannelExit();

    /**
     * @return If the channel has an exit of its own
     */
    protected abstract boolean hasChannelExit();

    /**
     * Basic exit implementation
     * Exit according to operator type
     */
    protected void doBaseExit() {
        TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telMgr.getSubscriberId();
        // With no subscriber id the game exits without any dialog.
        if (imsi == null) {
            exitGameDirectly();
        } else {
            // Only IMSIs with these two prefixes get the OPayUtil exit dialog.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                opQuit();
            } else {
                exitGameDirectly();
            }
        }
    }

    /**
     * Shows the operator exit dialog and exits on confirmation
     */
    private void opQuit() {
        OPayUtil.exitGame(this, new OPayExitCallBack() {
            @Override
            public void onConfirmExit() {
                exitGameDirectly();
            }

            @Override
            public void onCancelExit() {}
        });
    }

    /**
     * Exit current game
     */
    protected void exitGameDirectly() {
        // Finishing first lets the activity close, then the process is killed so nothing stays
        // alive.
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Basic payment implementation
     */
    protected void doBasePurchase(int index) {
        // Pads the index to three digits, for example 5 becomes "005" and 12 becomes "012".
        String productCode = String.format("%03d", index);
        OPayUtil.pay(productCode, kActivity, kActivity);
    }

    private void initSwitchStatus() {
        for (int i = 0; i < kSwitchStatus.length; i++) {
            // Fills slots in order. A null or non-numeric value throws NumberFormatException and
            // leaves later slots unchanged.
            kSwitchStatus[i] = Integer.parseInt(OPayUtil.getSwitch(i));
        }
    }

    private void alertSwitch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        StringBuffer sb = new StringBuffer();
        // Slots 0 to 7 first, then 8 to 17, each shown as one of two characters for zero or
        // non-zero.
        for (int i = 0; i < 8; i++) {
            sb.append(kSwitchStatus[i] == 0 ? "\u767d" : "\u7ea2").append(i == 8 ? "\n" : ",");
        }
        for (int i = 8; i < kSwitchStatus.length; i++) {
            sb.append(kSwitchStatus[i] == 0 ? "\u767d" : "\u7ea2").append(",");
        }
        builder.setTitle("White Or Red?");
        builder.setMessage(sb);
        builder.show();
    }

    /**
     * The dialog cannot be cancelled by the user; the caller must dismiss the returned dialog.
     */
    static public ProgressDialog showProgress(Context ctx, CharSequence title, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Called when purchase is successful.
     */
    protected final void onPurchaseSuccess() {
        // Sends 1 for success. Failure sends 2 and cancel sends 3, on the same Unity message.
        UnityPlayer.UnitySendMessage("StartGame", "IAPExternalCall", String.valueOf(1));
    }

    /**
     * Called when purchase fails.
     */
    protected final void onPurchaseFailed() {
        UnityPlayer.UnitySendMessage("StartGame", "IAPExternalCall", String.valueOf(2));
    }

    /**
     * Called when user cancels purchase.
     */
    protected final void onPurchaseCanceled() {
        UnityPlayer.UnitySendMessage("StartGame", "IAPExternalCall", String.valueOf(3));
    }
}
