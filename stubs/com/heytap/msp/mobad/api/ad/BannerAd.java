// Stand-in for the ad SDK's banner (the ad SDK is not served by any registry): its view shows the
// title of the position id's material once a load has filled.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        this.adView = new TextView(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, data -> {
            adView.setText(data.getTitle());
            listener.onAdReady();
            listener.onAdShow();
        }, listener::onAdFailed);
    }
}
