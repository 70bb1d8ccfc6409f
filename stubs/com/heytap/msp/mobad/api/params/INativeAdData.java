// Stand-in for the ad SDK's native ad data (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    int getCreativeType();

    boolean isAdValid();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    String getTitle();

    String getDesc();

    void onAdShow(View view);

    void onAdClick(View view);
}
