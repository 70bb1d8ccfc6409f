// Stand-in for the ad SDK's banner listener (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    @Deprecated
    void onAdFailed(String errMsg);

    void onAdFailed(int code, String msg);
}
