/*
 * Checks the two native ad bridges on a launched AppActivity: NativeAdViews for the get-item ad
 * and NativeInsertAdView for the interstitial one. Before each test, the shared MobAdManager gets
 * material for idA, idB and the insert position id. Loads for those ids fill, and a load for any
 * other id fails. Each test calls the bridges' static methods, then reads the result from the
 * layout's views, their layout params and the log.
 */
package org.cocos2dx.javascript.natives;

import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.cocos2dx.javascript.AppActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyee.wdjnpgc.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.MobAdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.Constants;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The get-item and the interstitial native ads, as the game's JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = launch().get();
        MobAdManager ads = MobAdManager.getInstance();
        // The get-item ids use creative types 3 and 7, and the insert id uses 6; a later test
        // shows that another type for the insert id keeps the ad hidden.
        ads.setMaterial("idA", "Title A", "Desc A", "file:///nowhere/a.png", 3);
        ads.setMaterial("idB", "Title B", "Desc B", "file:///nowhere/b.png", 7);
        ads.setMaterial(Constants.NATIVE_INSERT_POS_ID, "Insert", "Insert desc", "file:///nowhere/i.png", 6);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void initGetItem(String ids, boolean isBottom) {
        // The ids are split on the underscore, so index 0 is idA and index 1 is idB, as the show
        // tests check. The asserts show that 60 in the second string becomes the padding height in
        // pixels and 1.5 in the third becomes the close button's scale. settle lets each id's load
        // answer arrive.
        NativeAdViews.JavaInitNativeAdClass(ids, "0_60", "1_1.5", isBottom);
        settle();
    }

    private long requests(int index) {
        // Counts exact requestAd lines for one index; the init makes the first request, so each
        // reload raises the count by one.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.equals("requestAd: " + index)).count();
    }

    @Test
    public void getItemAdShowsSizedMovedAndFilledForItsIndex() {
        initGetItem("idA_idB", false);
        NativeAdViews.JavaNativeAdShow(1, 100f);
        View container = view(R.id.native_ad_getitem);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Title B", text(R.id.title_getitem));
        assertEquals("Desc B", text(R.id.desc_getitem));
        assertNotNull(view(R.id.img_getitem).getTag());
        // The ad itself is 110 dp tall; the container and the click button both add the 60-pixel
        // padding to that height.
        int adHeight = NativeAdViews.dp2px(activity, 110);
        assertEquals(adHeight + 60, container.getLayoutParams().height);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(60, view(R.id.padding_getitem).getLayoutParams().height);
        assertEquals(adHeight + 60, view(R.id.click_btn_getitem).getLayoutParams().height);
        assertEquals(1.5f, view(R.id.close_btn_getitem).getScaleX(), 0f);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The expected shift for the 100 passed in, worked two ways depending on whether the
        // screen is narrower than 750 pixels. On a 320 by 470 pixel screen, for example, it is
        // 1334/470*100*(750/320), about 665.2.
        float moved = metrics.widthPixels < 750
                ? 1334f / metrics.heightPixels * 100 * (750f / metrics.widthPixels)
                : (2 - 1334f / metrics.heightPixels) * 100;
        // Index 1 places the ad's lower part at the shift. With a 110-pixel ad (density 1) and the
        // 665.2 above, the result is 665.2+110-85+5 = 695.2, where 85 is 170/2 in integer
        // division.
        assertEquals(moved + adHeight - (adHeight + 60) / 2 + 5, container.getTranslationY(), 0.01f);

        NativeAdViews.JavaNativeAdShow(0, 100f);
        assertEquals("Title A", text(R.id.title_getitem));
        // Index 0 adds half the ad height instead, giving 665.2+55+5 = 725.2 in the same example;
        // showing again recomputes the shift and refills the ad from idA.
        assertEquals(moved + adHeight / 2 + 5, container.getTranslationY(), 0.01f);
    }

    @Test
    public void getItemCloseAndClickHideAndReload() {
        initGetItem("idA_idB", false);
        NativeAdViews.JavaNativeAdShow(0, 0f);
        // The click goes to the material, which logs it. The ad then hides and asks for a new
        // load, the second request for index 0; the close below does the same, making three.
        view(R.id.click_btn_getitem).performClick();
        assertTrue(logged("native ad clicked: Title A"));
        assertEquals(View.GONE, view(R.id.native_ad_getitem).getVisibility());
        assertEquals(2, requests(0));

        NativeAdViews.JavaNativeAdShow(0, 0f);
        assertEquals(View.VISIBLE, view(R.id.native_ad_getitem).getVisibility());
        view(R.id.close_btn_getitem).performClick();
        assertEquals(View.GONE, view(R.id.native_ad_getitem).getVisibility());
        assertEquals(3, requests(0));
    }

    @Test
    public void getItemAtTheBottomStaysUnmoved() {
        initGetItem("idA_idB", true);
        NativeAdViews.JavaNativeAdShow(1, 100f);
        View container = view(R.id.native_ad_getitem);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // At the bottom, the shift of 100 is not applied at all.
        assertEquals(0f, container.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void getItemNotLoadedFallsBackToTheBannerAndReloads() {
        // idNone has no material, so the load for index 1 fails. Showing index 1 then leaves the
        // ad hidden, shows the banner instead and requests index 1 again.
        initGetItem("idA_idNone", false);
        NativeAdViews.JavaNativeAdShow(1, 0f);
        assertEquals(View.GONE, view(R.id.native_ad_getitem).getVisibility());
        assertTrue(logged("ShowAd: 未加载成功广告  显示官方banner 且重新加载"));
        assertTrue(logged("JavaBannerAdShow: 显示banner"));
        assertEquals(2, requests(1));
    }

    @Test
    public void getItemHideHidesBannerAndNativeEvenBeforeTheLayoutExists() {
        // Hiding must not fail before init, even though the layout has not been built yet.
        NativeAdViews.JavaNativeAdHide();
        assertTrue(logged("JavaNativeAdHide: 隐藏原生"));
        initGetItem("idA_idB", false);
        NativeAdViews.JavaNativeAdShow(0, 0f);
        NativeAdViews.JavaNativeAdHide();
        assertTrue(logged("JavaBannerAdHide: 隐藏banner"));
        assertEquals(View.GONE, view(R.id.native_ad_getitem).getVisibility());
    }

    @Test
    public void insertAdLoadsFillsShowsAndHides() {
        NativeInsertAdView.JavaNativeAdCreator();
        NativeInsertAdView.JavaNativeAdShow();
        // The settle comes after the show, so the load answer arrives only after show was called,
        // and the ad must still end up shown and filled.
        settle();
        assertEquals(View.VISIBLE, view(R.id.native_ad_insert).getVisibility());
        assertEquals("Insert", text(R.id.title_insert));
        assertEquals("Insert desc", text(R.id.desc_insert));
        assertEquals("", text(R.id.click_btn_insert));
        assertNotNull(view(R.id.img_insert).getTag());
        // This log comes from the material's onAdShow, so it proves the bridge reported the
        // impression.
        assertTrue(logged("native ad shown: Insert"));
        NativeInsertAdView.JavaNativeAdHide();
        assertEquals(View.GONE, view(R.id.native_ad_insert).getVisibility());

        NativeInsertAdView.JavaNativeAdShow();
        settle();
        view(R.id.click_btn_insert).performClick();
        assertTrue(logged("native ad clicked: Insert"));
        assertEquals(View.GONE, view(R.id.native_ad_insert).getVisibility());
    }

    @Test
    public void insertAdFailingToLoadShowsTheInterstitialVideo() {
        // The insert load fails while the interstitial video id has material, so the fallback
        // plays that video and logs its ready line, and the native view stays hidden.
        MobAdManager.getInstance().setMaterial(Constants.NATIVE_INSERT_POS_ID, null, null, null, 0);
        MobAdManager.getInstance().setMaterial("YOUR_INTERSTITIAL_VIDEO_POS_ID", "Video", "", null, 3);
        NativeInsertAdView.JavaNativeAdCreator();
        NativeInsertAdView.JavaNativeAdShow();
        settle();
        assertTrue(logged("onAdReady 开始Show"));
        assertEquals(View.GONE, view(R.id.native_ad_insert).getVisibility());
    }

    @Test
    public void insertAdOfAnotherCreativeTypeStaysHidden() {
        // Type 2 instead of 6: the load fills, yet nothing is shown and no impression is reported.
        MobAdManager.getInstance().setMaterial(Constants.NATIVE_INSERT_POS_ID, "Video ad", "", null, 2);
        NativeInsertAdView.JavaNativeAdCreator();
        NativeInsertAdView.JavaNativeAdShow();
        settle();
        assertEquals(View.GONE, view(R.id.native_ad_insert).getVisibility());
        assertFalse(logged("native ad shown"));
    }
}
