// Stand-in for the ad service's SDK, which no registry here serves: no network, no real ads.
// The entry point: every request is logged under the tag "AdService" and answered on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    private static TTAdConfig config;
    private static int lastAdNumber;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            answer("start refused: no app id", () -> callback.fail(4000, "app id is empty"));
        } else {
            answer("start " + config.appId + (config.useMediation ? " with mediation" : "")
                    + (config.customController != null ? " and privacy controller" : ""), callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void answer(String request, Runnable answer) {
        Log.i("AdService", request);
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static int nextAdNumber() {
        return ++lastAdNumber;
    }
}
