/*
 * Shows a native interstitial ad from the imported ad SDK inside an overlay added on top of the
 * Cocos activity, with static entry points for the game's script layer. Calls must come in order:
 * JavaNativeAdCreator builds the hidden overlay and creates the NativeAd with this object as
 * listener, then JavaNativeAdShow requests an ad, and onAdSuccess binds the first returned item in
 * ShowAd and makes the overlay visible. Load and reporting errors fall back to
 * InterstitialVideoView.JavaInterstitialShow. Every static method goes through the single instance
 * stored by init, and view work is posted to the UI thread.
 */
package org.cocos2dx.javascript.natives;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.flyee.wdjnpgc.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.InterstitialVideoView;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.javascript.utils.Constants;

public class NativeInsertAdView extends SDKClass implements INativeAdListener {
    private static final String TAG = "JS NativeInsertAdView";
    AppActivity appActivity;
    private NativeAd mNativeAd;
    private AQuery mAQuery;
    private RelativeLayout mNativeContainerLayout;
    private INativeAdData mINativeAdData;

    /**
     * Read by creatorAd to size the container; JavaNativeAdCreator resets it to 0 before every
     * creation, so the base height is then used unchanged.
     */
    private float addHeight = 0;
    /**
     * Base container height in dp, turned into pixels with the display density in creatorAd.
     */
    private int baseHeight = 400;
    private int btnBaseHeight = 400;
    private int maxHeight;
    private float closeBtnMultple = 1;

    /**
     * Set by init; every static entry point dereferences it, so init must run before any of them.
     */
    static NativeInsertAdView nativeAdView;

    @Override
    public void init(Context context) {
        Log.i(TAG,"init: 开始初始化Insert原生广告啦");
        super.init(context);
        appActivity = (AppActivity) context;

        nativeAdView = this;

        mAQuery = new AQuery(appActivity);
    }

    /**
     * Runs last in creatorAd, after the overlay exists, because the SDK reports back to this
     * listener and ShowAd needs mNativeContainerLayout.
     */
    private void initData(){
        mNativeAd = new NativeAd(appActivity, Constants.NATIVE_INSERT_POS_ID, this);

    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        // Only the first ad of the batch is used; a null or empty list leaves the overlay hidden
        // and triggers no fallback.
        if(list != null && list.size()>0){
            mINativeAdData = list.get(0);
            ShowAd();
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        Log.i(TAG, "加载原生广告失败,错误码：" + nativeAdError.toString());
        // Falls back to the interstitial video ad when no native ad can be loaded.
        InterstitialVideoView.JavaInterstitialShow();
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        Log.i(TAG, "调用原生广告统计方法出错,错误码：" + nativeAdError.toString());
        InterstitialVideoView.JavaInterstitialShow();
    }

    public void loadAd(){
        // Does nothing until creatorAd has run initData, so a show request before creation is
        // dropped without a callback.
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    public void ShowAd(){
        Log.i(TAG, "showAd -----" + mINativeAdData.getCreativeType() + " " + mINativeAdData.isAdValid() + "  " + (mINativeAdData != null) + " data : " + mINativeAdData.getImgFiles() + " icon: " + mINativeAdData.getIconFiles());
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            // Only creative types 3, 6, 7 and 8 are bound; any other type leaves the overlay
            // hidden.
            if (mINativeAdData.getCreativeType() == 3 || mINativeAdData.getCreativeType() == 6 || mINativeAdData.getCreativeType() == 7|| mINativeAdData.getCreativeType() == 8) {
                FrameLayout frameLayout = appActivity.findViewById(R.id.content_insert);
                frameLayout.measure(0, 0);

                ImageView imageView = null;

                Log.i(TAG, "ShowAd: sss "+appActivity.getResources().getDisplayMetrics().heightPixels+"  "+getScreenHeight(appActivity)+" "+mNativeContainerLayout.getLayoutParams().height+ " "+String.valueOf(mNativeContainerLayout.findViewById(R.id.click_btn_insert)));

                // The first large image is preferred and the first icon is used only when there
                // are no images; with neither, the image view keeps whatever it showed before.
                if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    INativeAdFile file = mINativeAdData.getImgFiles().get(0);
                    imageView = appActivity.findViewById(R.id.img_insert);
                    Log.i(TAG, "showAd -----22222 " + file.getUrl());
                    showImage(file.getUrl(), imageView);

                } else if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                    INativeAdFile file = mINativeAdData.getIconFiles().get(0);
                    imageView = appActivity.findViewById(R.id.img_insert);

                    Log.i(TAG, "showAd -----33333 " + file.getUrl());

                    showImage(file.getUrl(), imageView);
                }

                mAQuery.id(R.id.title_insert).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
                mAQuery.id(R.id.desc_insert).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");


                // Both listeners hide through the static instance, which is this same object once
                // init has run.
                mAQuery.id(R.id.close_btn_insert).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeAdView.HideAd();
                    }
                });

                // The click is reported to the SDK with the tapped view before the overlay is
                // hidden.
                mAQuery.id(R.id.click_btn_insert).text("").clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mINativeAdData.onAdClick(view);
                        nativeAdView.HideAd();
                    }
                });

                Log.i(TAG, "ShowAd:  insetBtnheight2 "+mNativeContainerLayout.findViewById(R.id.click_btn_insert).getLayoutParams().height);

                // The impression is reported against the whole container just before it is made
                // visible.
                mINativeAdData.onAdShow(appActivity.findViewById(R.id.native_ad_insert));
                mNativeContainerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showImage(String str, ImageView imageView) {
        Log.i(TAG, "showAd -----showImage " + str + "  " + imageView);
        // Glide loads the URL asynchronously, so the picture may appear after the overlay is
        // already visible.
        Glide.with(appActivity).load(str).into(imageView);
    }

    /**
     * Reads the default display width in pixels through WindowManager metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Only starts a load; the ad appears later, when onAdSuccess calls ShowAd.
     */
    public static void JavaNativeAdShow(){
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdShow: 显示插屏原生");
                nativeAdView.StartShowAd();
            }
        });
    }



    public void StartShowAd(){
        loadAd();
    }

    public static void JavaNativeAdCreator(){
        // These resets run on the calling thread before the UI work is posted, so creatorAd sees
        // the reset values.
        nativeAdView.closeBtnMultple = 1;
        nativeAdView.addHeight = 0;
        Log.i(TAG, "JavaNativeAdCreator: addheight ： "+nativeAdView.addHeight);
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdCreator: 创建原生");
                nativeAdView.creatorAd();
            }
        });
    }

    public void creatorAd(){
        // Posted again even when already on the UI thread, where runOnUiThread runs it
        // immediately.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appActivity));
                // Inflated without a parent; addContentView below attaches it over the existing
                // content, and each call adds another overlay.
                View nativeAdsView = LayoutInflater.from(appActivity).inflate(R.layout.activity_native_insert, null);

                int containerHeight;
                // values below 10 scale the base height, larger values are added as pixels
                if (nativeAdView.addHeight!=0 && nativeAdView.addHeight<10){
                    // With density 2.0 and addHeight 1.5: (400 × 2 + 0.5) × 1.5 = 1200.75,
                    // truncated to 1200 px.
                    containerHeight = (int)((nativeAdView.baseHeight * appActivity.getResources().getDisplayMetrics().density + 0.5f) * nativeAdView.addHeight);
                }else {
                    // With density 2.0 and addHeight 0: 400 × 2 + 0.5 = 800.5, truncated to 800
                    // px, so the 0.5 rounds to the nearest pixel.
                    containerHeight = (int)(nativeAdView.baseHeight * appActivity.getResources().getDisplayMetrics().density + 0.5f + nativeAdView.addHeight);
                }

                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,containerHeight);
                mParams.gravity = Gravity.CENTER;
                appActivity.addContentView(nativeAdsView, mParams);

                mNativeContainerLayout = appActivity.findViewById(R.id.native_ad_insert);
                // Kept hidden until ShowAd has bound an ad.
                mNativeContainerLayout.setVisibility(View.GONE);

                // When the height is scaled by more than 1, the padding_insert view gets half of
                // the extra height; with the numbers above, 800.5 × (1.5 − 1) / 2 = 200 px.
                if (addHeight!=0 && addHeight<10) {
                    if (addHeight - 1 > 0) {
                        appActivity.findViewById(R.id.padding_insert).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((nativeAdView.baseHeight * appActivity.getResources().getDisplayMetrics().density + 0.5f) * (addHeight - 1) / 2)));
                    }
                }

                initData();
            }
        });
    }

    public static void JavaNativeAdHide(){
        nativeAdView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG,"JavaNativeAdHide: 隐藏原生");
                nativeAdView.HideAd();
            }
        });
    }

    public void HideAd(){
        // Returns quietly when called before creatorAd has built the overlay.
        if(mNativeContainerLayout == null){
            return;
        }
        mNativeContainerLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the standard dp scaling and truncates toward zero; for example 10 dp at density
     * 2.625 gives 26.25, returned as 26 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
