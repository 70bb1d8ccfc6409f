package org.cocos2dx.javascript;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.natives.NativeAdViews;
import org.cocos2dx.javascript.natives.NativeInsertAdView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. onCreate creates every bridge and inits it with this activity, so that the
 * static fields that the JS calls read are set; the back key goes to the bridges alone.
 */
public class AppActivity extends Cocos2dxActivity {
    private final List<SDKClass> sdkClasses = Arrays.asList(new OppoController(), new BannerView(),
            new InterstitialView(), new InterstitialVideoView(), new RewardVideoView(),
            new NativeAdViews(), new NativeInsertAdView());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.init(this);
        }
    }

    @Override
    public void onBackPressed() {
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onBackPressed();
        }
    }
}
