/*
 * Loads and shows a MobAd interstitial when the game asks for it. init stores the AppActivity and
 * the static instance, and must run before JavaInterstitialShow. That method posts ShowAd to the
 * UI thread. ShowAd calls initData, which builds an InterstitialAd, registers this object as its
 * listener and starts a load. onAdReady then shows the ad; the other callbacks only log.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import org.cocos2dx.javascript.service.SDKClass;

public class InterstitialView extends SDKClass implements IInterstitialAdListener {
    private static String TAG = "JS Interstitial";
    static InterstitialView interstitial;
    AppActivity appActivity;


    private String pos_id = "";
    private InterstitialAd mInterstitialAd;


    @Override
    public void init(Context c) {
        super.init(c);
        Log.d(TAG, "initData: 初始化插屏广告");
        appActivity = (AppActivity) c;
        interstitial = this;
        Log.d(TAG, "initData: 初始化插屏广告2");


    }

    /**
     * Returns before creating an ad when pos_id is empty. Otherwise it creates a new
     * InterstitialAd that replaces the previous reference and starts loading it.
     */
    private void initData() {
        pos_id = "";
        Log.i(TAG, "initData: 显示插屏广告 id:"+pos_id);
        if (pos_id == "") { return; }
        mInterstitialAd = new InterstitialAd(appActivity, pos_id);
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.loadAd();
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");

    }

    @Override
    @Deprecated
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));

    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady 开始show");
        // Showing happens only here, after the SDK reports the load finished.
        mInterstitialAd.showAd();

    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");

    }

    @Override
    public void onAdClose() {
        Log.d(TAG, "onAdClose");

    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code:" + code + ", msg:" + msg);

    }
    /**
     * Reads the static interstitial and its activity, so init must have set them first.
     */
    public static void JavaInterstitialShow() {
        Log.i(TAG, "JavaInterstitialShow: 显示官方插屏");
        interstitial.appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "JavaInterstitialShow: 显示插屏");
                interstitial.ShowAd();
            }
        });
    }
    public void ShowAd() {
        isFromError = false;
        initData();
    }
    private boolean isFromError = false ;
}
