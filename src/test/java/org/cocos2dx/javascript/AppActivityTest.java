/*
 * Starts AppActivity under Robolectric and calls the bridges' static entry points as the game's JS
 * would, checking results mainly through log lines and the activity's state. The ad and
 * game-center answers arrive as posts to the main looper, so settle runs them. awaitLogged also
 * waits for answers that timer threads post later. launch, settle and logged are static so that
 * NativeAdsTest can reuse them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app from its manifest, then calls the bridges as the game's JS does. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Material set for these ids is what lets the reward and interstitial video loads fill in the
     * tests below.
     */
    static final String REWARD_ID = "YOUR_REWARD_AD_POS_ID";
    static final String VIDEO_ID = "YOUR_INTERSTITIAL_VIDEO_POS_ID";
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /** Launches the manifest's launcher activity and lets every answer that it awaits arrive. */
    public static ActivityController<AppActivity> launch() {
        // The player is set before the activity is built, because the login that creation starts
        // reads it; the login test looks for ssoid-7.
        GameCenterSDK.setPlayer("ssoid-7", "Player7", 20);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.flyee.wdjnpgc.nearme.gamecenter");
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    /** Runs what waits on the main thread. */
    public static void settle() {
        // Runs every task that is due on the main looper, including tasks posted while it runs, so
        // an answer that posts a further answer settles in one call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to five seconds for timers to post what logs the text, running it as it comes. */
    static boolean awaitLogged(String text) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds. Each round settles, because a timer
        // thread only posts, and the post does not run until the main looper is idled.
        for (int i = 0; i < 50 && !logged(text); i++) {
            Thread.sleep(100);
            settle();
        }
        return logged(text);
    }

    public static boolean logged(String text) {
        // Matches a substring of any message under any tag, so a text must not also occur in a
        // message that the test does not want.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Before
    public void start() {
        controller = launch();
        activity = controller.get();
    }

    @Test
    public void startCreatesTheApplicationAndEveryBridge() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AdApplication.adApplication);
        assertTrue(ShadowLog.getLogsForTag("MultiDex").size() > 0);
        assertTrue(logged("init: appId YOUR_MOBAD_APP_ID"));
        // An empty list here names the bridge whose init logged nothing.
        for (String tag : new String[] {OppoController.TAG, "JS Banner", "JS Interstitial", "JS InterstitialVideo",
                "JS RewardVideo", "JS NativeAdViews", "JS NativeInsertAdView"}) {
            assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
        }
        assertEquals(activity, OppoController.appActivity);
        assertEquals(activity, RewardVideoView.rewardVideoView.appActivity);
    }

    @Test
    public void leavingAndComingBackIsTracked() {
        // Going to the background must log leaveApp but not back2App; start alone, without a
        // resume, is enough to log the return.
        controller.pause().stop();
        assertTrue(logged("leaveApp"));
        assertFalse(logged("back2App"));
        controller.start();
        assertTrue(logged("back2App"));
    }

    @Test
    public void loginFetchesTokenSsoidAndUserInfo() {
        assertTrue(logged("获取 Token 和 SsoId 成功"));
        assertTrue(logged("获取用户信息成功: "));
        assertTrue(logged("\"ssoid\":\"ssoid-7\""));
        assertFalse(logged("获取用户信息失败"));
        assertFalse(logged("实名认证失败"));
    }

    @Test
    public void anUnverifiedPlayerIsLoggedAndPlaysOn() {
        GameCenterSDK.setPlayer("ssoid-8", "Player8", null);
        // Re-inits the bridge so that the checks run again for the player with no verified age.
        // settle delivers the verification failure, which must be logged without finishing the
        // activity.
        OppoController.oppoController.init(activity);
        settle();
        assertTrue(logged("实名认证失败  可以继续游戏"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOffersTheExitAndLeaves() {
        activity.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("MobAdManager").stream().anyMatch(item -> item.msg.equals("exit")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithExitSwitchedOffKeepsTheGame() {
        OppoController.JavaExitGame(false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void jumpGoesToTheGameCenter() {
        OppoController.JavaJumpSpecialArea();
        assertTrue(ShadowLog.getLogsForTag("GameCenterSDK").stream().anyMatch(item -> item.msg.equals("jumpLeisureSubject")));
    }

    @Test
    public void bannerIsSwitchedOffAndHides() {
        MobAdManager.getInstance().setMaterial("", "Banner", "", null, 3);
        BannerView.JavaBannerAdShow();
        BannerView.JavaBannerAdHide();
        settle();
        assertTrue(logged("ShowBanner: 我要隐藏banner"));
        assertFalse(logged("initAd:  显示官方banner"));
        assertFalse(logged("onAdReady"));
    }

    @Test
    public void interstitialIsSwitchedOff() {
        MobAdManager.getInstance().setMaterial("", "Interstitial", "", null, 3);
        InterstitialView.JavaInterstitialShow();
        settle();
        assertTrue(logged("initData: 显示插屏广告 id:"));
        assertFalse(logged("onAdReady"));
    }

    @Test
    public void interstitialVideoLoadsThenShows() {
        MobAdManager.getInstance().setMaterial(VIDEO_ID, "Video", "", null, 3);
        InterstitialVideoView.JavaInterstitialShow();
        settle();
        assertTrue(logged("onAdReady 开始Show"));
        assertTrue(logged("onVideoPlayComplete"));
    }

    @Test
    public void rewardVideoRewardsAndItsCloseReportsNoFailure() throws InterruptedException {
        // The reward reaches JS through a timer, hence awaitLogged. The extra second of waiting
        // and settling checks that no failure call follows the close.
        MobAdManager.getInstance().setMaterial(REWARD_ID, "Reward", "", null, 3);
        RewardVideoView.JavaVideoAdShow();
        settle();
        assertTrue(awaitLogged("getComponent(\"GameController\").RewardVideoAds()"));
        assertTrue(logged("onVideoPlayClose"));
        Thread.sleep(1000);
        settle();
        assertFalse(logged("FailRewardVideoAds()"));
    }

    @Test
    public void rewardVideoRetriesOnceThenTellsJsItFailed() throws InterruptedException {
        // A null title removes the material, so every load fails with code 1.
        MobAdManager.getInstance().setMaterial(REWARD_ID, null, null, null, 0);
        RewardVideoView.JavaVideoAdShow();
        settle();
        // A single retry means two failed loads: the first failure starts the retry, and the
        // second gives up and tells JS.
        assertEquals(1, ShadowLog.getLogs().stream().filter(item -> item.msg.equals("onAdFailed: 再次显示激励视频")).count());
        assertEquals(2, ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("onAdFailed: code1,")).count());
        assertTrue(awaitLogged("FailRewardVideoAds()"));
        // The leading parenthesis keeps this from matching FailRewardVideoAds(), which also
        // contains RewardVideoAds().
        assertFalse(logged(").RewardVideoAds()"));
    }
}
