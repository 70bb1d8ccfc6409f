/*
 * Loads and shows a MobAd interstitial video when the game asks for it. init stores the
 * AppActivity and the static instance. JavaInterstitialShow posts ShowAd to the UI thread using
 * BannerView's stored activity, so BannerView must have been initialized as well. ShowAd calls
 * initData, which creates a new InterstitialVideoAd with this object as its listener and starts
 * loading. The ad is then shown from onAdReady; the other callbacks only log.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

import org.cocos2dx.javascript.service.SDKClass;

public class InterstitialVideoView  extends SDKClass implements IInterstitialVideoAdListener {
    private static String TAG = "JS InterstitialVideo";
    static InterstitialVideoView interstitial;
    AppActivity appActivity;


    private String pos_id = "";
    private InterstitialVideoAd mInterstitialAd = null;


    @Override
    public void init(Context c) {
        super.init(c);
        Log.d(TAG, "initData: 初始化插屏广告");
        appActivity = (AppActivity) c;
        interstitial = this;
        Log.d(TAG, "initData: 初始化插屏广告2");


    }

    /**
     * Each call builds a fresh InterstitialVideoAd and replaces the previous reference, so
     * onAdReady always shows the most recently created ad.
     */
    private void initData() {
        pos_id = "YOUR_INTERSTITIAL_VIDEO_POS_ID";
        Log.i(TAG, "initData: 显示插屏视频id："+pos_id);
        if (pos_id == null) { return; }
        /**
         *
         * @param activity activity instance
         * @param posId    ad unique id
         * @param listener resource ad's callback
         */
        mInterstitialAd = new InterstitialVideoAd(appActivity, pos_id, this);
        mInterstitialAd.loadAd();

        Log.d(TAG, "initData: load插屏广告");
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");

    }

    @Override
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));

    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady 开始Show");
        // Showing waits for this callback, since the ad is only played once the SDK reports it
        // loaded.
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
        Log.d(TAG, "onAdFailed code: ---》  " + code + ", msg:" + msg);
    }

    @Override
    public void onVideoPlayComplete() {
        Log.d(TAG, "onVideoPlayComplete");

    }
    public static void JavaInterstitialShow() {
        // Runs on the UI thread of the activity held by BannerView.banner, not this class's own
        // appActivity.
        BannerView.banner.appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "JavaInterstitialShow: 显示插屏");

                interstitial.ShowAd();
            }
        });
    }
    public void ShowAd() {
        // isFromError is reset here, but nothing in this class reads it.
        isFromError = false;
        initData();
    }
    private boolean isFromError = false ;
}
