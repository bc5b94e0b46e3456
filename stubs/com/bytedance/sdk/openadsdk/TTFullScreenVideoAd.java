// Stand-in for the ad service's SDK, which no registry here serves: no network, no real ads.
// A show plays the whole video through the listener on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final int number = TTAdSdk.nextAdNumber();
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener playing = listener;
        TTAdSdk.answer("show full screen ad " + number, () -> {
            playing.onAdShow();
            playing.onVideoComplete();
            playing.onAdClose();
        });
    }
}
