// Stand-in for the ad service's SDK, which no registry here serves: no network, no real ads.
// A show plays through the listener on the main looper; the ad is ready until it has been shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public interface MediationManager {
        boolean isReady();
    }

    /** How a show ends. Only a test sets another than COMPLETE, for the next show alone. */
    public enum Playback { COMPLETE, SKIPPED, VIDEO_ERROR, FAILURE }

    private static Playback nextPlayback = Playback.COMPLETE;

    public static void setNextPlayback(Playback playback) {
        nextPlayback = playback;
    }

    private final int number = TTAdSdk.nextAdNumber();
    private RewardAdInteractionListener listener;
    private boolean shown;

    public MediationManager getMediationManager() {
        return () -> !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Playback playback = nextPlayback;
        nextPlayback = Playback.COMPLETE;
        if (playback == Playback.FAILURE) {
            throw new IllegalStateException("rewarded ad " + number + " failed to show");
        }
        shown = true;
        RewardAdInteractionListener playing = listener;
        TTAdSdk.answer("show rewarded ad " + number, () -> {
            playing.onAdShow();
            if (playback == Playback.VIDEO_ERROR) {
                playing.onVideoError();
                return;
            }
            if (playback == Playback.SKIPPED) {
                playing.onSkippedVideo();
            } else {
                playing.onVideoComplete();
                playing.onRewardVerify(true, 1, "reward", 0, "");
                playing.onRewardArrived(true, 0, new Bundle());
            }
            playing.onAdClose();
        });
    }
}
