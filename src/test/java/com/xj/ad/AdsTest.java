/*
 * Drives AdActivity's ad methods against the SDK stubs, whose requests are logged under
 * "AdService" and whose answers wait on the main looper until idle() runs. Type 0 is a banner, 1
 * an interstitial and 2 a rewarded video, and any other type is ignored. Each test then checks the
 * request log, the views under the content frame and the Unity messages.
 */
package com.xj.ad;

import static com.xj.ad.AdActivityTest.idle;
import static com.xj.ad.AdActivityTest.launch;
import static com.xj.ad.AdActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The ads, through AdActivity and the ad service's stand-in, and the rules of the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * JUnit makes a new instance for each test, so every test works on its own freshly launched
     * activity.
     */
    private final AdActivity activity = launch();

    /** The requests the ad service got that start with the given words. */
    private static List<String> requests(String start) {
        // Prefix match: "load rewarded" catches both "load rewarded reward-id" and "load rewarded
        // refused: no ad id", while "load rewarded refused" catches only the refusals.
        List<String> requests = new ArrayList<>();
        for (String request : logged("AdService")) {
            if (request.startsWith(start)) {
                requests.add(request);
            }
        }
        return requests;
    }

    /**
     * The frame that holds the activity's content; the tests expect banners to be its only
     * children.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initSdkStartsWithMediationAndReportsSuccessOrFailure() {
        // An empty app id makes the stub's start fail, which must reach Unity as InitSDKFail once
        // the looper runs.
        activity.InitSDK("");
        idle();
        assertEquals(Arrays.asList("CSJAdController.InitSDKFail()"), logged("Unity"));
        activity.InitSDK("5001121");
        idle();
        // The logged request proves AdActivity turned on mediation and passed a privacy
        // controller.
        assertEquals(Arrays.asList("start 5001121 with mediation and privacy controller"), requests("start 5001121"));
        assertEquals(Arrays.asList("CSJAdController.InitSDKFail()", "CSJAdController.InitSDKSuccess()"), logged("Unity"));
    }

    @Test
    public void bannerShowsAtTheBottomUntilClosed() {
        activity.InitAd(0, "banner-id");
        idle();
        // The banner stub's "Ad" view must be the single child, laid out with gravity BOTTOM.
        assertEquals(1, content().getChildCount());
        View first = content().getChildAt(0);
        assertEquals("Ad", ((TextView) first).getText().toString());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity);

        // A second banner load must replace the first view, not stack a second one.
        activity.InitAd(0, "banner-id");
        idle();
        assertEquals(1, content().getChildCount());
        assertNotSame(first, content().getChildAt(0));

        // CloseBanner removes the view at once without idle, and a second close with nothing shown
        // is expected to do nothing and not throw.
        activity.CloseBanner();
        assertEquals(0, content().getChildCount());
        activity.CloseBanner();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void unknownAdTypesAreIgnored() {
        // Type 3 must send no request at all and add no view.
        activity.InitAd(3, "ad-id");
        idle();
        assertEquals(Collections.emptyList(), logged("AdService"));
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void interstitialWithNoAdHeldOnlyLoadsAndAfterACloseShowsANewAd() {
        activity.InitAd(1, "full-id");
        // The first load has not been answered yet because nothing idled, so the show can only
        // request another load, leaving 2 loads and 0 shows.
        activity.ShowInterstitialAd();
        assertEquals(2, requests("load full screen full-id").size());
        assertEquals(Collections.emptyList(), requests("show"));
        idle();

        // Now an ad is held, so this shows it; its close or the show brings load 3, and the next
        // show uses that new ad. The two show requests therefore carry different ad numbers, which
        // are compared only for inequality.
        activity.ShowInterstitialAd();
        idle();
        assertEquals(3, requests("load full screen full-id").size());
        activity.ShowInterstitialAd();
        idle();
        List<String> shows = requests("show full screen ad");
        assertEquals(2, shows.size());
        assertNotEquals(shows.get(0), shows.get(1));
        // Interstitials never message Unity.
        assertEquals(Collections.emptyList(), logged("Unity"));
    }

    @Test
    public void rewardedVideoVerifiesTheRewardThenLoadsTheNext() {
        activity.InitAd(2, "reward-id");
        idle();
        // A complete playback calls onRewardVerify, which must reach Unity as DoRewardVerify, and
        // a second load is requested for the next ad.
        activity.ShowRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("CSJAdController.DoRewardVerify()"), logged("Unity"));
        assertEquals(2, requests("load rewarded reward-id").size());
    }

    @Test
    public void rewardedShowWithNoReadyAdReportsNoAd() {
        // Before InitAd there is no slot, so no load is sent and only DoNoRewardVideoAd is
        // expected.
        activity.ShowRewardVideoAd();
        assertEquals(Collections.emptyList(), requests("load rewarded"));
        activity.InitAd(2, "reward-id");
        idle();
        activity.ShowRewardVideoAd();
        // The first show marks the stub ad as shown and no longer ready, so this second show, made
        // before any reload is answered, gets DoNoRewardVideoAd. Both no-ad messages come before
        // DoRewardVerify because playback waits for idle.
        activity.ShowRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("CSJAdController.DoNoRewardVideoAd()", "CSJAdController.DoNoRewardVideoAd()",
                "CSJAdController.DoRewardVerify()"), logged("Unity"));
    }

    /**
     * Instrumenting AdActivity puts its System.currentTimeMillis on Robolectric's clock, which
     * starts near 0 where a device's is far past 30 s: the clock is first moved a minute on.
     */
    @Test
    @Config(instrumentedPackages = "com.xj.ad")
    public void rewardedLoadsWaitThirtySecondsUnlessTheLastOneFailed() {
        // With the clock at 60 s, InitAd logs load 1 at once.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        activity.InitAd(2, "reward-id");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // This comes 10 s after load 1 with no ad answered yet, so no new load is expected.
        activity.ShowRewardVideoAd();
        assertEquals(1, requests("load rewarded").size());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
        // At 31 s since load 1 the wait is over, and the show sends load 2.
        activity.ShowRewardVideoAd();
        assertEquals(2, requests("load rewarded").size());
        idle();

        // InitAd loads at once even 0 s after load 2; the empty id is refused and onError runs on
        // idle.
        activity.InitAd(2, "");
        idle();
        // No time has passed, yet a second refused load is expected, because a failed last load
        // lifts the 30 s wait.
        activity.ShowRewardVideoAd();
        assertEquals(2, requests("load rewarded refused").size());
    }

    @Test
    public void skippedShowAfterACompletedOneIsNotRewarded() {
        activity.InitAd(2, "reward-id");
        idle();
        // This complete show sets up a verified reward and a reload that is answered on idle, so
        // the skipped show below plays a fresh ad.
        activity.ShowRewardVideoAd();
        idle();
        // A skipped playback calls onSkippedVideo and onAdClose but never onRewardVerify, so the
        // earlier reward must not carry over and DoNotRewardVerify is expected.
        TTRewardVideoAd.setNextPlayback(TTRewardVideoAd.Playback.SKIPPED);
        activity.ShowRewardVideoAd();
        idle();
        assertEquals(Arrays.asList("CSJAdController.DoRewardVerify()", "CSJAdController.DoNotRewardVerify()"),
                logged("Unity"));
    }

    @Test
    public void videoErrorOrFailedShowReportsNoAdAndReloads() {
        activity.InitAd(2, "reward-id");
        idle();
        // VIDEO_ERROR calls onAdShow and onVideoError with no close; AdActivity must still report
        // no ad and reload, giving load 2.
        TTRewardVideoAd.setNextPlayback(TTRewardVideoAd.Playback.VIDEO_ERROR);
        activity.ShowRewardVideoAd();
        idle();
        assertEquals(2, requests("load rewarded").size());
        // FAILURE makes the stub's show throw at once; the test only passes if that exception
        // escapes neither the call nor the looper, and it expects a no-ad message and load 3.
        TTRewardVideoAd.setNextPlayback(TTRewardVideoAd.Playback.FAILURE);
        activity.ShowRewardVideoAd();
        idle();
        assertEquals(3, requests("load rewarded").size());
        assertEquals(Arrays.asList("CSJAdController.DoNoRewardVideoAd()", "CSJAdController.DoNoRewardVideoAd()"),
                logged("Unity"));
    }
}
