/*
 * Tests drive the app as a launcher would, through StartExample.launch, after presetting the
 * billing SDK's switches in the static OPayUtil.SWITCHES map. Results are read back from outside
 * the code under test: the OPayUtil and UnityPlayer log lines, the activity's finishing state,
 * killed processes, and shown dialogs. SWITCHES is shared static state that each test starts from
 * empty. Tests that need the no-activity branch set BaseActivity.kActivity to null themselves.
 */
package com.cl.kpgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.opay.android.sdk.OPayUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** One test a job of shared/JOBS.md, then the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void clearSwitches() {
        // SWITCHES is static and outlives a test, so without this a value put by one test would
        // leak into the next; absent keys read as "0".
        OPayUtil.SWITCHES.clear();
    }

    private static BaseActivity launchWithChannelSwitch(String value) throws Exception {
        // The value is put before launch so that the launched activity sees it; slot 17 is the one
        // the tests below treat as the channel switch.
        OPayUtil.SWITCHES.put(17, value);
        return StartExample.launch();
    }

    /**
     * OPayUtil logs each pay and UnityPlayer logs each message to the game under its TAG, so this
     * list, in log order, is how tests observe billing and game calls.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startLoadsAllEighteenSwitches() throws Exception {
        // Slot i holds i+1, so each value is distinct and a read at a shifted index would fail;
        // for example, slot 0 holds "1".
        for (int i = 0; i < 18; i++) {
            OPayUtil.SWITCHES.put(i, String.valueOf(i + 1));
        }
        assertTrue(StartExample.launch() instanceof MainActivity);
        for (int i = 0; i < 18; i++) {
            assertEquals(i + 1, BaseActivity.getSwitch(i));
        }
    }

    @Test
    public void buyingBillsThePaddedCodeOnEitherChannelPathAndForwardsTheAnswer() throws Exception {
        for (String channel : new String[] {"0", "1"}) {
            // The log is cleared on each pass so the second channel's assertions do not also see
            // the first channel's lines.
            ShadowLog.clear();
            launchWithChannelSwitch(channel);
            BaseActivity.doBilling(12);
            BaseActivity.doBilling(5);
            // Codes are zero-padded to three digits, so 12 becomes "012" and 5 becomes "005";
            // OPayUtil.pay always answers status 2, which reaches the game as "2".
            assertEquals(List.of("pay 012", "pay 005"), logged(OPayUtil.TAG));
            assertEquals(List.of("StartGame IAPExternalCall 2", "StartGame IAPExternalCall 2"), logged(UnityPlayer.TAG));
        }
    }

    @Test
    public void switchReadingBoundsAndChannelSlot() throws Exception {
        launchWithChannelSwitch("0");
        // Indices outside 0 to 17 return -1 instead of throwing.
        assertEquals(-1, BaseActivity.getSwitch(-1));
        assertEquals(-1, BaseActivity.getSwitch(18));
        assertEquals(0, BaseActivity.getSwitch(16));
        // Slot 17 is not returned raw: the value "0" reads as 2, and "1" reads as 1.
        assertEquals(2, BaseActivity.getSwitch(17));
        launchWithChannelSwitch("1");
        assertEquals(1, BaseActivity.getSwitch(17));
    }

    private static BaseActivity exitWithImsi(String imsi) throws Exception {
        BaseActivity activity = StartExample.launch();
        // The subscriber id is set before exit because exit chooses its path from it.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
        BaseActivity.exit();
        return activity;
    }

    @Test
    public void quitWithoutOperatorImsiExitsAtOnce() throws Exception {
        // A missing id and one starting with 46001 both finish the activity and kill the process
        // at once, without a dialog.
        for (String imsi : new String[] {null, "460010123456789"}) {
            ShadowProcess.clearKilledProcesses();
            BaseActivity activity = exitWithImsi(imsi);
            assertTrue(activity.isFinishing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void quitWithOperatorImsiAsksAndOnlyConfirmExits() throws Exception {
        // The prefixes 46000 and 46002 show OPayUtil.exitGame's dialog instead of exiting at once.
        for (String prefix : new String[] {"46000", "46002"}) {
            BaseActivity activity = exitWithImsi(prefix + "0123456789");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs any work the click posted before the state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());

            BaseActivity.exit();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void fractionalPricesNeedAnActivityThenFollowSwitchOrChannel() throws Exception {
        // With no activity, supportJiao is false whatever the switches say.
        BaseActivity.kActivity = null;
        assertFalse(BaseActivity.supportJiao());
        launchWithChannelSwitch("1");
        assertTrue(BaseActivity.supportJiao());
        launchWithChannelSwitch("0");
        assertTrue(BaseActivity.supportJiao());
    }

    @Test
    public void userUploadIsOffBeforeAnActivityOnSwitchOneAndForThisChannel() throws Exception {
        BaseActivity.kActivity = null;
        assertFalse(BaseActivity.supportUserUpload());
        for (String channel : new String[] {"0", "1"}) {
            launchWithChannelSwitch(channel);
            assertFalse(BaseActivity.supportUserUpload());
            // Calling with upload off must return without throwing.
            BaseActivity.uploadUserInfo(BaseActivity.USER_UPLOAD_TYPE_ENTER, 1, "u", 2, "r", 3, 4, "");
        }
    }

    @Test
    public void catalogEntriesSitAtTheirIndexAndNothingOutside() {
        // The catalog has entries at indices 0 to 16, and each entry's index field equals its
        // position.
        for (int i = 0; i < 17; i++) {
            assertEquals(i, KpglProducts.getByIndex(i).index);
        }
        assertNull(KpglProducts.getByIndex(-1));
        assertNull(KpglProducts.getByIndex(17));
    }

    @Test
    public void progressDialogShowsTitleAndMessageAndCannotBeCancelled() throws Exception {
        ProgressDialog dialog = BaseActivity.showProgress(StartExample.launch(), "Paying", "Please wait");
        assertTrue(dialog.isShowing());
        assertEquals("Paying", shadowOf(dialog).getTitle().toString());
        assertEquals("Please wait", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void channelPurchaseResultsReachTheGameAsOneTwoThree() throws Exception {
        BaseActivity activity = StartExample.launch();
        activity.onPurchaseSuccess();
        activity.onPurchaseFailed();
        activity.onPurchaseCanceled();
        // Success, failure and cancel reach the game as 1, 2 and 3, the same message the billing
        // answer uses.
        assertEquals(List.of("StartGame IAPExternalCall 1", "StartGame IAPExternalCall 2", "StartGame IAPExternalCall 3"),
                logged(UnityPlayer.TAG));
    }
}
