/*
 * Connects a Unity game to a mediated ad SDK: Unity calls the public methods on this activity to
 * start the SDK, load and show banner, interstitial and rewarded video ads, and open a native
 * dialog, and outcomes go back through UnitySendMessage to fixed Unity object names. Most SDK and
 * view work is posted to the UI thread through the static activity reference stored in onCreate,
 * so these methods need onCreate to have run first. Each full-screen ad type keeps its loader,
 * slot and loaded ad in fields, and its show method needs the matching InitAd call to have built
 * the loader first. After a show, close or failure, the code asks for a fresh load. For rewarded
 * video, a flag set during playback is read on close to choose which result Unity gets.
 */
package com.xj.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class AdActivity extends UnityPlayerActivity {

    /**
     * Static handle to the running activity, assigned in onCreate. The UI-thread posts, ad loaders
     * and the banner's content view all go through it, so any of these methods called before
     * onCreate would dereference null.
     */
    public static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("1", "--------------------onCreate");
        super.onCreate(savedInstanceState);
        // Stored after super.onCreate so the static handle refers to a fully created activity.
        mActivity = this;
    }

    /**
     * Initializes the ad SDK with mediation on, then starts it. Success and failure are both
     * forwarded to Unity.
     */
    public void InitSDK(String appId) {

        Log.d("1", "InitSDK,appId=" + appId);
        // Mediation is switched on here, and the custom controller below sets the device-data
        // permissions for the SDK. Calling start afterwards is what produces the asynchronous
        // success or failure result.
        TTAdSdk.init(mActivity, new TTAdConfig.Builder()
                .appId(appId)
                .customController(getTTCustomController())
                .useMediation(true)
                .build());
        // The result reaches Unity only as an empty message. The failure code and text are written
        // to the log and are not passed on.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("1", "TTAdSdk success");
                DoUnityInitSDKSuccess();
            }

            @Override
            public void fail(int code, String message) {
                Log.e("1", "TTAdSdk fail" + message);
                DoUnityInitSDKFail();
            }
        });

    }

    /**
     * Every privacy hook is overridden but returns the superclass value, so the SDK's defaults
     * decide what it may read. To change what the SDK may read, edit a return value here.
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // The mediation privacy settings also return the defaults for personalised ads and
                // programmatic recommendation.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }

    /**
     * type 0 loads a banner and shows it as soon as it arrives; 1 and 2 only load an interstitial
     * or rewarded video for a later Show call. Any other value is ignored after the log line.
     */
    public void InitAd(int type, String adId) {
        Log.e("1", "InitAd" + type + "," + adId);

        switch (type) {
            case 0:
                // 初始化Banner广告
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new native loader is created for each banner request, asking for a
                        // 1000 by 500 ad from the slot id passed in.
                        TTAdSdk.getAdManager().createAdNative(mActivity).loadBannerExpressAd(new AdSlot.Builder()
                                .setCodeId(adId)
                                .setImageAcceptedSize(1000, 500) //根据广告平台选择的尺寸，传入广告的尺寸
                                .build(), new TTAdNative.NativeExpressAdListener() {

                            @Override
                            public void onError(int code, String message) {
                                Log.e("1", "-------------------onBannerError" + message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                // Only the first ad in the list is used. A null or empty list is
                                // only logged, and the current banner stays on screen.
                                if (ads != null && ads.size() > 0) {
                                    Log.e("1", "-------------------onNativeExpressAdLoad-success");
                                    TTNativeExpressAd mTTAd = ads.get(0);
                                    // The interaction and dislike callbacks are empty, so clicks,
                                    // render results and dislike choices are not reported to
                                    // Unity.
                                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {
                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float width, float height) {
                                            //返回view的宽高 单位 dp
                                        }
                                    });
                                    //dislike设置
                                    mTTAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                                        @Override
                                        public void onSelected(int position, String value, boolean enforce) {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onShow() {
                                        }
                                    });
                                    //获取广告的View，放在界面底部，替换正在显示的Banner
                                    CloseBanner();
                                    // Kept so that CloseBanner can later detach and destroy this
                                    // ad.
                                    bannerAd = mTTAd;
                                    // The express view is placed over the Unity content, anchored
                                    // to the bottom edge at full width, with its height set by the
                                    // view.
                                    mActivity.addContentView(mTTAd.getExpressAdView(), new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                                } else {
                                    Log.e("1", "-------------------onNativeExpressAdLoad-null");
                                }
                            }
                        });
                    }
                });
                break;
            case 1:
                // 初始化插屏广告
                InitInterstitialAd(adId);
                break;
            case 2:
                // 初始化激励广告
                InitRewardViedeoAd(adId);
                break;
        }
    }

    /**
     * Builds the rewarded loader and slot on the UI thread, asking for orientation 1 and attaching
     * one custom-data string per mediated network, then starts the first load. Calling it again
     * replaces both fields, and later loads use the new ones.
     */
    public void InitRewardViedeoAd(String adID) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoAdNativeLoader = TTAdSdk.getAdManager().createAdNative(mActivity);
                rewardVideoAdslot = new AdSlot.Builder()
                        .setCodeId(adID) //广告位id
                        .setOrientation(1) //期望视频的播放方向
                        .setMediationAdSlot(
                                new MediationAdSlot.Builder().setExtraObject("pangle", "pangleRewardCustomData")
                                        .setExtraObject("gdt", "gdtRewardCustomData")
                                        .setExtraObject("baidu", "baiduRewardCustomData")
                                        .build()
                        )
                        .build();
                //加载广告
                LoadRewardViedeoAd();

            }
        });
    }

    /**
     * Null until InitRewardViedeoAd runs; LoadRewardViedeoAd does nothing while it is null.
     */
    private TTAdNative rewardVideoAdNativeLoader;
    private AdSlot rewardVideoAdslot;
    /**
     * The most recently loaded rewarded ad. It is set to null when a new load starts, so a shown
     * ad is not played again.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Wall-clock time in milliseconds of the last load request, used for the 30 second throttle; 0
     * means no request is blocked.
     */
    private long lastLoadRewardViedeoAdTime = 0;
    private long rewardViedeoAdCachedTime = 0;

    /**
     * Requests a rewarded ad. It returns early when no loader exists, or when a request is still
     * within its 30 second window.
     */
    private void LoadRewardViedeoAd() {

        if (rewardVideoAdNativeLoader == null) {
            return;
        }

        // The throttle applies only while no ad is held. Example: a request at time T that has not
        // returned yet blocks a second call at T+10 s, but one at T+31 s goes ahead. A call made
        // while an ad is held, such as the reload after a close, skips the check.
        if (rewardVideoAd == null && System.currentTimeMillis() - lastLoadRewardViedeoAdTime < 30 * 1000) {
            //加载还没超过限制时间直接返回
            return;
        }

        // Clearing the old ad before the request means the throttle guards the pending request,
        // and a Show call in the meantime takes the no-ad path.
        rewardVideoAd = null;
        lastLoadRewardViedeoAdTime = System.currentTimeMillis();
        rewardVideoAdNativeLoader.loadRewardVideoAd(rewardVideoAdslot, new TTAdNative.RewardVideoAdListener() {
            //获取广告失败
            @Override
            public void onError(int code, String message) {
                Log.e("1", "-------------------onRewardVideoLoadFail" + message);
                // Resetting to 0 makes the elapsed time larger than 30000 ms, so the next Load
                // call retries at once instead of waiting out the window.
                lastLoadRewardViedeoAdTime = 0;
            }

            //获取广告成功
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d("1", "-------------------onRewardVideoAdLoad");
                rewardVideoAd = ttRewardVideoAd;
            }

            //广告视频缓存完成
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.d("1", "-------------------onRewardVideoCached");
                // The cached callback stores the same ad again. Whether it can be shown is decided
                // in ShowRewardVideoAd by the mediation manager's isReady, not by which callback
                // came last.
                rewardVideoAd = ttRewardVideoAd;
                rewardViedeoAdCachedTime = System.currentTimeMillis();
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    public void ShowRewardVideoAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no ad, or one the mediation manager does not report as ready, Unity is told
                // there is no ad and a reload is attempted, subject to the throttle.
                if (rewardVideoAd == null || !rewardVideoAd.getMediationManager().isReady()) {
                    //广告无效时，尝试调用一次加载
                    DoUnityNoRewardVideoAd();
                    LoadRewardViedeoAd();
                    return;
                }

                // An exception from setting the listener or showing counts as no ad: Unity is
                // notified and a reload is attempted.
                try {
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("1", "-------------------onRewardedAdShow");
                            // The flag is cleared when the ad appears, so a result from an earlier
                            // viewing cannot carry over to this one.
                            isRewardVideoAdComplete = false;
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("1", "-------------------onRewardedAdClosed");
                            // The flag picks the Unity message, and then a reload is requested.
                            // onVideoComplete, onRewardVerify and onRewardArrived all set the flag
                            // to true without looking at their arguments.
                            if (isRewardVideoAdComplete) {
                                DoUnityRewardVerify();
                            } else {
                                DoUnityNotRewardVerify();
                            }
                            //广告关闭后尝试重新加载新的广告
                            LoadRewardViedeoAd();
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("1", "-------------------onVideoComplete");
                            isRewardVideoAdComplete = true;
                        }

                        @Override
                        public void onVideoError() {
                            Log.d("1", "-------------------onVideoError");
                            DoUnityNoRewardVideoAd();
                            //广告错误后尝试重新加载新的广告
                            LoadRewardViedeoAd();
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            Log.d("1", "-------------------onRewardVerify");
                            isRewardVideoAdComplete = true;
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("1", "-------------------onSkippedVideo");
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            Log.d("1", "-------------------onRewardArrived");
                            isRewardVideoAdComplete = true;
                        }
                    });
                    rewardVideoAd.showRewardVideoAd(mActivity);
                } catch (Exception e) {
                    DoUnityNoRewardVideoAd();
                    //广告出错后尝试重新加载新的广告
                    LoadRewardViedeoAd();
                }
            }
        });
    }

    private TTAdNative initInterstitialAdNativeLoader;
    private AdSlot initInterstitialAdslot;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Shared by the rewarded listener callbacks: cleared in onAdShow, set by the completion and
     * reward callbacks, and read in onAdClose.
     */
    protected boolean isRewardVideoAdComplete;

    /**
     * Builds the interstitial loader and slot on the UI thread: orientation 1, sound on at full
     * volume, bid notification on. It then starts the first load.
     */
    private void InitInterstitialAd(String adID) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initInterstitialAdNativeLoader = TTAdSdk.getAdManager().createAdNative(mActivity);
                initInterstitialAdslot = new AdSlot.Builder()
                        .setCodeId(adID) //广告位id
                        .setOrientation(1) //期望视频的播放方向
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(1.0f)
                                .setBidNotify(true)
                                .build())
                        .build();
                //加载广告
                LoadInterstitialAd();

            }
        });
    }

    /**
     * Unlike the rewarded path, this load has no throttle. Each call clears the held ad and sends
     * a new request, and a failure is only logged.
     */
    private void LoadInterstitialAd() {
        if (initInterstitialAdNativeLoader == null) {
            return;
        }
        // Cleared before the request, so a Show call made while loading finds null and starts yet
        // another request.
        mTTFullScreenVideoAd = null;

        initInterstitialAdNativeLoader.loadFullScreenVideoAd(initInterstitialAdslot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("1", "-------------------onInterstitialAdLoadFail" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("1", "-------------------onFullScreenVideoAdLoad");
                mTTFullScreenVideoAd = ad;
            }

            //video cached
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("1", "-------------------onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
            }

        });
    }

    public void ShowInterstitialAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With nothing loaded, this starts a load and returns. Unity gets no message,
                // unlike the rewarded path.
                if (mTTFullScreenVideoAd == null) {
                    LoadInterstitialAd();
                    return;
                }
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the interstitial starts a new load. That load also clears the ad
                        // that was just shown.
                        LoadInterstitialAd();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
            }
        });
    }

    //sdk初始化成功
    public static void DoUnityInitSDKSuccess() {
        // Each DoUnity helper sends an empty string to the named method on the Unity object
        // CSJAdController. The method names here must match that object's script.
        UnityPlayer.UnitySendMessage("CSJAdController", "InitSDKSuccess", "");
    }

    //sdk初始化失败
    public static void DoUnityInitSDKFail() {
        UnityPlayer.UnitySendMessage("CSJAdController", "InitSDKFail", "");
    }

    //播放完成验证
    public static void DoUnityRewardVerify() {
        UnityPlayer.UnitySendMessage("CSJAdController", "DoRewardVerify", "");
    }

    //播放不完整没有验证
    public static void DoUnityNotRewardVerify() {
        UnityPlayer.UnitySendMessage("CSJAdController", "DoNotRewardVerify", "");
    }

    //广告处理异常，没有播放广告
    public static void DoUnityNoRewardVideoAd() {
        UnityPlayer.UnitySendMessage("CSJAdController", "DoNoRewardVideoAd", "");
    }

    //防沉迷登陆成功
    public static void DoUnityAntiAddictionUIKitLoginSuccess() {
        UnityPlayer.UnitySendMessage("CSJAdController", "AntiAddictionUIKitLoginSuccess", "");
    }

    //防沉迷初始化失败
    public static void DoUnityAntiAddictionUIKitInitFail() {
        UnityPlayer.UnitySendMessage("CSJAdController", "AntiAddictionUIKitInitFail", "");
    }

    //切换账号
    public static void DoUnitySwitchAccount() {
        UnityPlayer.UnitySendMessage("CSJAdController", "SwitchAccount", "");
    }

    /**
     * 弹框回调
     *
     * @param type //0取消，1确定
     */
    public static void DoUnityOnDialogPopUpCallBack(String type) {
        // Goes to a different Unity object. The payload is "0" when the cancel button is pressed
        // and "1" when the confirm button is pressed, as sent by ShowDialog.
        UnityPlayer.UnitySendMessage("IOSDialogPopUp", "OnDialogPopUpCallBack", type);
    }

    /**
     * 获取开机时间，单位毫秒
     */
    public long GetStartUpTime() {
        // Milliseconds since boot, counting deep sleep. The clock only goes forward, so it is not
        // changed by wall-clock adjustments.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 获取清单版本相关信息
     */
    public String GetManifest() {
        // Returns name, version name and version code joined by semicolons, for example
        // "com.example.game;1.2;12". It returns null if the package manager cannot find the app's
        // own package.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            return packageInfo.packageName + ";" + packageInfo.versionName + ";" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 弹框
     *
     * @param title   标题
     * @param content 内容
     */
    public void ShowDialog(String title, String content, String cancelButtonName, String confirmButtonName) {

        // The dialog cannot be cancelled, so it closes only through its two buttons. Each button
        // reports its code to Unity before dismissing.
        new AlertDialog.Builder(this).setTitle(title).setMessage(content).setCancelable(false)
                .setNegativeButton(cancelButtonName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DoUnityOnDialogPopUpCallBack("0");
                        dialog.dismiss();
                    }
                }).setPositiveButton(confirmButtonName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DoUnityOnDialogPopUpCallBack("1");
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * The banner currently on screen: set when a banner loads, cleared by CloseBanner.
     */
    private TTNativeExpressAd bannerAd;

    //关闭Banner广告
    public void CloseBanner() {
        // On the UI thread, detaches the banner view from its parent and destroys the ad. It does
        // nothing when no banner is held, so repeated calls do no harm.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    View view = bannerAd.getExpressAdView();
                    ((ViewGroup) view.getParent()).removeView(view);
                    // The view is removed before destroy, and the field is cleared, so a second
                    // call finds nothing to tear down.
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

}
