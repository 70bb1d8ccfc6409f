/*
 * Shows and hides a MobAd banner at the bottom of the game screen for calls from the game side.
 * init has to run first, with an AppActivity: it stores the static instance and, on the UI thread,
 * adds a full-screen RelativeLayout container and bottom-aligned, full-width banner params.
 * JavaBannerAdShow then posts initAd, which builds a BannerAd, adds its view to the container and
 * calls ShowBanner. ShowBanner either reveals the container or asks the SDK to load. onAdReady
 * sets isLoad and calls ShowBanner again, so a load ends with the container visible. A failure
 * rebuilds the ad once, guarded by isFromError.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import org.cocos2dx.javascript.service.SDKClass;

public class BannerView  extends SDKClass implements IBannerAdListener {
    private static String TAG = "JS Banner";
    static BannerView banner;
    AppActivity appActivity;
    private BannerAd  mBannerAd = null;
    private  boolean isLoad  = false;
    private  boolean isShow  = false;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout containerLayout;
    /**
     * Position id passed to BannerAd; initAd resets it before each build.
     */
    private String pos_id = "";


    @Override
    public void init(Context c) {
        super.init(c);
        appActivity = (AppActivity) c;
        banner = this;
        Log.i(TAG, "init: 开始初始化banner广告啦");

        // Creating views and adding content views touches the view hierarchy, so the work is
        // posted to the UI thread.
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // 在 Activity 中使用 addContentView 添加即可
                containerLayout = new RelativeLayout(appActivity);
                // The container covers the whole content area on top of the game view. The banner
                // params below use full width and wrap height.
                appActivity.addContentView(containerLayout, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // 创建 LayoutParams
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                //对齐父布局底部 (ALIGN_PARENT_BOTTOM)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            }
        });

    }

    /**
     * Allows one rebuild per show request: JavaBannerAdShow clears it, and the first failure
     * callback sets it.
     */
    private boolean isFromError = false ;
    private  void initAd(){

        // When pos_id is empty, initAd returns without creating a BannerAd, so mBannerAd keeps its
        // earlier value, possibly null.
        pos_id = "";
        if (pos_id == "") {
            return;
        }
        Log.i(TAG, "initAd:  显示官方banner id：" + pos_id);


        mBannerAd = new BannerAd(appActivity, pos_id);
        mBannerAd.setAdListener(banner);

        // If the SDK gives no view, nothing is added to the container, but ShowBanner still runs
        // and triggers loadAd.
        View adView = mBannerAd.getAdView();
        Log.i(TAG, "initAd:  adview == null " + (adView == null));
        if (adView != null) {
            containerLayout.addView(adView, layoutParams);
        }
        ShowBanner();
    }

    /**
     * Reads the static banner and its activity, so init must have run before this is called.
     */
    public static void JavaBannerAdShow() {

        Log.i(TAG, "JavaBannerAdShow: 调用官方banner");
        banner.appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "JavaBannerAdShow: 显示banner");
                banner.isFromError = false;
                banner.initAd();
            }
        });
    }
    /**
     * Before onAdReady, isLoad is false, so this requests a load. After onAdReady sets it true,
     * the second call makes the container visible.
     */
    public void ShowBanner() {
        if (banner.isLoad){
            banner.isShow = true;
            Log.e(TAG, "ShowBanner: 我要显示banner");
            banner.containerLayout.setVisibility(View.VISIBLE);
        }else{
            Log.e(TAG, "ShowBanner: 我要加载banner");
            banner.mBannerAd.loadAd();
        }
    }

    public static void JavaBannerAdHide() {
        Log.i(TAG, "JavaBannerAdHide: 隐藏官方banner");

        banner.appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "JavaBannerAdHide: 隐藏banner");
                banner.HideBanner();
            }
        });
    }
    /**
     * Hides the whole container rather than the ad view, and only when a BannerAd exists. isShow
     * is cleared either way.
     */
    public void HideBanner() {
        Log.e(TAG, "ShowBanner: 我要隐藏banner");
        if (banner.mBannerAd != null){
            banner.containerLayout.setVisibility(View.GONE);
        }
        banner.isShow = false;
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        banner.isLoad = true;
        banner.ShowBanner();
    }

    /**
     * Clearing isLoad means the next ShowBanner loads again instead of just showing the container.
     */
    @Override
    public void onAdClose() {
        banner.isShow = false;
        Log.d(TAG, "onAdClose");
        banner.isLoad = false;
    }

    @Override
    public void onAdShow() {
        banner.isLoad = true;
        banner.isShow = true;
        Log.d(TAG, "onAdShow");
    }

    /**
     * On the first failure after a show request, rebuilds the ad through initAd. Any further
     * failures only reset the flags until JavaBannerAdShow clears isFromError.
     */
    @Override
    public void onAdFailed(String errMsg) {
        banner.isLoad = false;
        banner.isShow = false;
        Log.d(TAG, "onAdFailed:errMsg=" + (errMsg == null ? "" : errMsg));

        if (!isFromError) {
            Log.i(TAG, "onAdFailed: 再次显示banenr");
            isFromError = true;
            banner.initAd();
        }
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    /**
     * Same flag reset and single retry as the string overload, with the error code logged.
     */
    @Override
    public void onAdFailed(int code, String msg) {
        banner.isLoad = false;
        banner.isShow = false;
        Log.d(TAG, code+"   onAdFailed:errMsg=  ——》 " + code + ", msg:" + msg);

        if (!isFromError) {
            Log.i(TAG, "onAdFailed: 再次显示banenr");
            isFromError = true;
            banner.initAd();
        }
    }
}
