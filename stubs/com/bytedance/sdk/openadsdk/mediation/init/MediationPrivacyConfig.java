// Stand-in for the ad service's SDK, which no registry here serves: no network, no real ads.
// The mediation's privacy choices; each method gives the default that applies when it is not overridden.
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
