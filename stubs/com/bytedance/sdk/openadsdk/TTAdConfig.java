// Stand-in for the ad service's SDK, which no registry here serves: no network, no real ads.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    final String appId;
    final TTCustomController customController;
    final boolean useMediation;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        customController = builder.customController;
        useMediation = builder.useMediation;
    }

    public static class Builder {
        private String appId;
        private TTCustomController customController;
        private boolean useMediation;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
