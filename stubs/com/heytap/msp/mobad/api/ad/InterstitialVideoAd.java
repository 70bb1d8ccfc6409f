// Stand-in for the ad SDK's interstitial video (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final String posId;
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, data -> listener.onAdReady(), listener::onAdFailed);
    }

    public void showAd() {
        MobAdManager.getInstance().post(() -> {
            listener.onAdShow();
            listener.onVideoPlayComplete();
            listener.onAdClose();
        });
    }
}
