// Stand-in for the ad SDK's interstitial (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, data -> listener.onAdReady(), listener::onAdFailed);
    }

    public void showAd() {
        MobAdManager.getInstance().post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
