// Stand-in for the ad SDK's reward video parameters (the ad SDK is not served by any registry). Its
// loads answer at once, so the fetch timeout is not kept.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
