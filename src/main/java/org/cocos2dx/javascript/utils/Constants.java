/*
 * Holds compile-time configuration for analytics, app identity and ad placement IDs that the SDK
 * wrapper classes read; the native interstitial view, for one, passes NATIVE_INSERT_POS_ID to the
 * NativeAd it creates. Every field is static and final except NativeIdList.
 */
package org.cocos2dx.javascript.utils;

import java.util.Arrays;
import java.util.List;

public final class Constants {

    /**
     *  uMeng Statistics
     */
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";
    public static final String UMENG_CHANNEL = "oppo_apk";

    /**
     *  Application Parames
     */
    public static final String APP_Name = "我的皮革厂";
    public static final String APP_DESC = "";
    public static final String APP_ID = "YOUR_APP_ID";                     // 应用id
    public static final String APP_SECRET = "YOUR_APP_SECRET";                     // 应用密钥

    /**
     * Not final, so it can be reassigned at runtime; Arrays.asList with no arguments yields a
     * fixed-size empty list that rejects add and remove.
     */
    public static List<String> NativeIdList = Arrays.asList();

    /**
     *  Various of ID
     */
    public static final String SPLASH_POS_ID = "447686";                // 闪屏

    public static final String BANNER_POS_ID = "";                              // Banner
    public static final String BANNER_POS_ID2 = "";                              // Banner

    public static final String INTERSTITIAL_POS_ID = "";                        // 插屏
    public static final String INTERSTITIAL_POS_ID2 = "";                        // 插屏

    public static final String REWARD_VIDEO_POS_ID = "447694";                  // 激励视频
    public static final String REWARD_VIDEO_POS_ID2 = "";                  // 激励视频

    public static final String NATIVE_ICON_POS_ID = "";                         // 原生小图标
    public static final String NATIVE_BANNER_POS_ID = "";                       // 原生Bannner
    public static final String NATIVE_GETITEM_POS_ID = "";                       // 原生获取物品
    public static final String NATIVE_BANNER_POS_ID2 = "";                       // 原生Bannner

    /**
     * Placement ID that NativeInsertAdView.initData hands to the NativeAd constructor.
     */
    public static final String NATIVE_INSERT_POS_ID = "447717";                       // 原生插屏
    public static final String INTERSTITIAL_VIDEO_POS_ID = "447721";                       // 插屏视频
    public static final String INTERSTITIAL_VIDEO_POS_ID2 = "";                       // 插屏视频
}
