// Stand-in for the ad SDK's native ad (the ad SDK is not served by any registry): a filled load
// hands the listener the position id's material as its one ad.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().load(posId, data -> listener.onAdSuccess(Collections.singletonList(data)),
                (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)));
    }
}
