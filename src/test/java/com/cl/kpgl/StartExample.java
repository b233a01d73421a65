package com.cl.kpgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example, run by the README's start command: Android launches the app from its
 * manifest, then this does the game's part through BaseActivity's static calls.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /** Starts the activity that the package's launch intent names, as the launcher does. */
    static BaseActivity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (BaseActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        BaseActivity activity = launch();
        System.out.println("launched " + activity.getClass().getName());
        StringBuilder switches = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            switches.append(BaseActivity.getSwitch(i)).append(' ');
        }
        System.out.println("switches: " + switches);
        System.out.println("supportJiao: " + BaseActivity.supportJiao());
        System.out.println("supportUserUpload: " + BaseActivity.supportUserUpload());
        BaseActivity.doBilling(5);
        BaseActivity.exit();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("to the game: " + item.msg);
        }
        System.out.println("exited: " + activity.isFinishing());
    }
}
