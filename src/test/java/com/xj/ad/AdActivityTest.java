/*
 * Checks AdActivity under Robolectric, starting it through the app's launcher intent. It covers
 * four areas: the launched instance is the one the static mActivity holds, the quit dialog ignores
 * Back and reports each button to Unity, the boot-clock and manifest getters, and the static
 * DoUnity senders. Unity messages are read back from ShadowLog under the tag "Unity", where the
 * UnityPlayer stub writes them. The helpers launch, idle and logged are shared with AdsTest and
 * UnityHostExample.
 */
package com.xj.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Launch, the dialog, boot time, the manifest and the messages to Unity. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** Starts AdActivity as Android does: through the launcher intent of the app's own manifest. */
    static AdActivity launch() {
        // Resolves the MAIN/LAUNCHER activity from the merged manifest, so these tests fail if the
        // manifest sends the launcher to another activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xj.ad");
        // setup() drives the activity through create, start, resume and visible, so the activity's
        // onCreate work is done before any test calls it.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    /**
     * The SDK stubs answer every request by posting to the main looper, so callbacks and the Unity
     * messages they cause only happen after this runs the queued tasks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric clears ShadowLog between tests, so the list holds only the current test's
     * messages, oldest first.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launcherStartsAdActivityAsTheActivityTheAdMethodsUse() {
        AdActivity activity = launch();
        // The component must name AdActivity itself, not another launcher activity.
        assertEquals(AdActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        // mActivity must already be this exact instance when setup() returns.
        assertSame(activity, AdActivity.mActivity);
    }

    @Test
    public void dialogClosesOnlyThroughItsButtons() {
        AdActivity activity = launch();
        activity.ShowDialog("Title", "Content", "Cancel", "OK");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back must leave the dialog open, so the dialog has to be non-cancelable.
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        activity.ShowDialog("Title", "Content", "Cancel", "OK");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Negative sends 0 and positive sends 1 to IOSDialogPopUp, listed in click order; Back
        // sent nothing.
        assertEquals(Arrays.asList("IOSDialogPopUp.OnDialogPopUpCallBack(0)", "IOSDialogPopUp.OnDialogPopUpCallBack(1)"),
                logged("Unity"));
    }

    @Test
    public void startUpTimeIsMillisecondsSinceBoot() {
        AdActivity activity = launch();
        long before = activity.GetStartUpTime();
        // Robolectric's clock only moves when advanced, so the value must match elapsedRealtime
        // exactly.
        assertEquals(SystemClock.elapsedRealtime(), before);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Five seconds on must add exactly 5000: a first reading of 100 gives 5100.
        assertEquals(before + 5000, activity.GetStartUpTime());
    }

    @Test
    public void manifestGivesPackageVersionNameAndVersionCode() {
        // The expected format is package, versionName and versionCode joined by semicolons.
        assertEquals("com.xj.ad;1.0;1", launch().GetManifest());
    }

    @Test
    public void eachMessageGoesToItsOwnGameObjectAndMethod() {
        // These senders are static, need no idle, and send an empty payload. Each method name is
        // the sender's name without DoUnity, as in DoUnityInitSDKFail giving InitSDKFail.
        AdActivity.DoUnityInitSDKFail();
        AdActivity.DoUnityAntiAddictionUIKitLoginSuccess();
        AdActivity.DoUnityAntiAddictionUIKitInitFail();
        AdActivity.DoUnitySwitchAccount();
        assertEquals(Arrays.asList("CSJAdController.InitSDKFail()", "CSJAdController.AntiAddictionUIKitLoginSuccess()",
                "CSJAdController.AntiAddictionUIKitInitFail()", "CSJAdController.SwitchAccount()"), logged("Unity"));
    }
}
