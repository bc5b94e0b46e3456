/*
 * Plays a whole session against AdActivity and prints what happens. Each step goes through call,
 * which runs the action, drains the main looper so SDK answers and their Unity messages take
 * place, then prints only the log entries added since the previous step. The banner loaded by
 * InitAd(0) stays on screen until CloseBanner, so the two view counts printed around it differ.
 */
package com.xj.ad;

import static com.xj.ad.AdActivityTest.idle;
import static com.xj.ad.AdActivityTest.launch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the game's part, calling AdActivity as the game's C# scripts do, and prints what
 * each call returns, what the ad service is asked and what Unity receives. Surefire's default run
 * skips it; start it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Index into ShadowLog.getLogs() of the first entry not yet looked at; entries under other
     * tags are skipped but still move it on.
     */
    private int printed;

    @Test
    public void run() {
        AdActivity activity = launch();
        call("InitSDK(\"5001121\")", () -> activity.InitSDK("5001121"));
        call("InitAd(0, \"901121895\")", () -> activity.InitAd(0, "901121895"));
        // The idle inside call for each InitAd lets its load be answered, so the later show calls
        // find ready ads.
        call("InitAd(1, \"901121375\")", () -> activity.InitAd(1, "901121375"));
        call("InitAd(2, \"901121593\")", () -> activity.InitAd(2, "901121593"));
        call("ShowInterstitialAd()", activity::ShowInterstitialAd);
        call("ShowRewardVideoAd()", activity::ShowRewardVideoAd);
        call("ShowDialog(\"Quit\", \"Leave the game?\", \"No\", \"Yes\") and a press on Yes", () -> {
            // The click happens inside the same call, so the dialog's Unity callback is printed
            // under this step.
            activity.ShowDialog("Quit", "Leave the game?", "No", "Yes");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        // These getters answer at once and go through no call, so nothing is drained or printed
        // from the log here.
        System.out.println("GetManifest() returns " + activity.GetManifest());
        System.out.println("GetStartUpTime() returns " + activity.GetStartUpTime());
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("banner views on the activity: " + content.getChildCount());
        call("CloseBanner()", activity::CloseBanner);
        System.out.println("banner views on the activity: " + content.getChildCount());
    }

    private void call(String call, Runnable run) {
        System.out.println(call);
        run.run();
        idle();
        // Holds entries of every tag in the order they were written.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Resumes at printed so each entry is looked at once: with 3 entries seen and 2 added,
        // only indexes 3 and 4 are read.
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (item.tag.equals("Unity") || item.tag.equals("AdService")) {
                System.out.println("    " + (item.tag.equals("Unity") ? "Unity receives " : "ad service: ") + item.msg);
            }
        }
    }
}
