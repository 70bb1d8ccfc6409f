/*
 * Loads and shows a rewarded video ad when JS asks, and reports the outcome back to the game.
 * JavaVideoAdShow clears the retry flag and calls initData, which builds a fresh ad and loads it;
 * onAdSuccess shows it if it is ready. A first load failure triggers one more initData. A second
 * failure, an ad that is not ready, or a close with no reward sends the failure call to JS.
 * onReward sets isRewarded so that the close that follows sends no failure.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Reward video bridge. A single instance is kept in rewardVideoView for the static JS entry point.
 * The callbacks that report back to the game (a failure, the reward, a close without the reward)
 * evaluate JS on the GL thread after a 500 ms delay.
 */
public class RewardVideoView extends SDKClass implements IRewardVideoAdListener {

    /**
     * 激励视频广告对象
     */
    private RewardVideoAd mRewardVideoAd;
    private TextView mStatusTv;
    private static String TAG = "JS RewardVideo";
    private String mRewardTips;
    private String pos_id = "";
    /**
     * Set in init and read through the static rewardVideoView by each delayed task.
     */
    AppActivity appActivity;
    //判断是否是失败后重新加载广告
    private boolean isFromError = false;
    //判断当前广告是否已发放奖励
    private boolean isRewarded = false;
    /**
     * Set in init; JavaVideoAdShow and the timer tasks reach the instance through it, so they fail
     * with NullPointerException before init.
     */
    static RewardVideoView rewardVideoView;
    @Override
    public void init(Context ctx) {
        super.init(ctx);
        Log.d(TAG, "initData: 初始化视频广告");
        appActivity = (AppActivity) ctx;
        rewardVideoView = this;
    }

    /**
     * Each call releases the previous RewardVideoAd, builds a new one with this object as listener,
     * then starts a load with a 3000 ms fetch timeout. The result arrives in onAdSuccess or
     * onAdFailed.
     */
    private void initData() {

        pos_id = "YOUR_REWARD_AD_POS_ID";
        Log.i(TAG, "initData: 显示激励视频广告" + "  id:" + pos_id);
        // Only one ad object stays live; on the first call the field is still null and nothing is
        // released.
        if (mRewardVideoAd != null) {
            destroyVideo();
        }
        // Reset before the new load, so a close of this ad reports failure unless this ad's own
        // onReward fires.
        isRewarded = false;
        // Passing this as the listener routes every ad event to the callbacks below.
        mRewardVideoAd = new RewardVideoAd(appActivity, pos_id, this);
        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(adParams);
        Log.d(TAG, "loadVideo: 请求加载视频广告");
    }

    /**
     * Reloads the existing ad after 500 ms on the GL thread without building a new one, so
     * mRewardVideoAd must already be set.
     */
    private void loadVideo(){
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer inside its own task lets the timer thread end after the
                // single run; every delayed callback here uses the same pattern.
                timer.cancel();
                rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RewardVideoAdParams adParams = new RewardVideoAdParams.Builder()
                                .setFetchTimeout(3000)
                                .build();
                        mRewardVideoAd.loadAd(adParams);
                        Log.d(TAG, "loadVideo: 请求加载视频广告");
                    }
                });
            }
        };
        timer.schedule(task,500);
    }

    //定义显示视频广告方法名
    public static void JavaVideoAdShow() {
        // Moves the work to the UI thread; initData and the ad constructor run there.
        rewardVideoView.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaVideoAdShow: 显示视频广告");
                //给加载广告方法赋值
                rewardVideoView.isFromError = false;
                rewardVideoView.initData();
            }
        });
    }

    /**
     * 播放激励视频，注意：开发者务必在确保激励视频广告加载成功后进行播放，否则不会播放广告。
     */
    public void playVideo() {
        // Shows the ad only if isReady(); otherwise the game gets the failure call 500 ms later
        // instead of waiting for the load.
        if (mRewardVideoAd.isReady()) {
            Log.d(TAG, "playVideo: 播放视频广告");
            mRewardVideoAd.showAd();
        } else {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            //TODO 请确认广告位ID是否接入正确
                            Log.e(TAG, "网络错误");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"Canvas/GameController\").getComponent(\"GM_GameController\").FailRewardVideoAds()");
                        }
                    });
                }
            };
            timer.schedule(task,500);
        }
    }

    /**
     * 释放激励视频资源，当广告效果不满意、广告流程走完或者应用生命周期结束时，释放广告资源。
     */
    private void destroyVideo() {
        mRewardVideoAd.destroyAd();
        Log.d(TAG, "destroyVideo: 释放视频广告资源");
    }

    /**
     * 将消息直接显示在UI上，如果屏上显示太多消息，请做好手动删减。
     */
    private void printStatusMsg(final String msg) {
        if (msg != null) {
            Log.d(TAG, msg);
            mStatusTv.setText(mStatusTv.getText() + "\n" + msg);
        }
    }


    /**
     * 广告物料素材下载成功
     */
    @Override
    public void onAdSuccess() {
        Log.d(TAG, "onAdSuccess: 请求视频广告成功");
        // Even after a successful load the ad can be not ready; that case goes to JS as a failure,
        // with no retry.
        if (mRewardVideoAd.isReady()) {
            Log.d(TAG, "playVideo: 播放视频广告");
            mRewardVideoAd.showAd();
        } else {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            //TODO 请确认广告位ID是否接入正确
                            Log.e(TAG, "网络错误");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()");
                        }
                    });
                }
            };
            timer.schedule(task,500);
        }
    }

    /**
     * 广告请求失败
     */

    @Override
    public void onAdFailed(int i, String s) {
        Log.d(TAG, "onAdFailed: code" + i + ",msg," + s);
        // First failure: the flag is set before initData so that a failure of the retry takes the
        // else branch. For example, failure 1 leads to a reload, and failure 2 leads to
        // FailRewardVideoAds after 500 ms.
        if (!isFromError) {
            isFromError = true;
            Log.i(TAG, "onAdFailed: 再次显示激励视频");
            // initData destroys the failed ad and loads a new one with this same listener.
            initData();
        } else {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            //TODO 请确认广告位ID是否接入正确
                            Log.e(TAG, "网络错误");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()");
                        }
                    });
                }
            };
            timer.schedule(task,500);
        }

    }

    /**
     * 已废弃的回调，不需处理
     */
    @Override
    @Deprecated
    public void onAdFailed(String s) {

    }


    /**
     * 触发激励视频广告的行为
     */
    @Override
    public void onAdClick(long currentPosition) {
        Log.d(TAG, "onAdClick: 视频广告被点击，当前播放进度 =" + currentPosition + " 秒");
    }


    /**
     * 激励视频开始播放
     */
    @Override
    public void onVideoPlayStart() {
        Log.d(TAG, "onVideoPlayStart: 视频开始播放");
    }

    /**
     * 激励视频播放完成
     */
    @Override
    public void onVideoPlayComplete() {
        Log.d(TAG, "onVideoPlayComplete: 视频广告播放完成");
    }

    /**
     * 激励视频播放错误
     */
    @Override
    public void onVideoPlayError(String s) {
        Log.d(TAG, "onVideoPlayError: 视频播放错误，错误信息=" + s);
    }


    /**
     * 激励视频被关闭，注意：只有视频播放完成后点击View上的X关闭或者看完广告后点击X关闭，才算作激励视频广告正常完成，可以发放奖励。
     * 其余情况均需要对用户追加未将广告看完的提示，避免发放到看视频的获得方式
     *
     * @param currentPosition 被关闭时视频播放的位置。
     */
    @Override
    public void onVideoPlayClose(long currentPosition) {
        Log.d(TAG, "onVideoPlayClose: 视频广告被关闭，当前播放进度 = " + currentPosition + " 秒");
        // 已发放奖励的广告关闭时不再通知失败
        if (isRewarded) {
            return;
        }
        // Any close without a prior onReward, such as one skipped partway through, sends the
        // failure call to JS after 500 ms.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // TODO: 获取视频广告操作不当处理
                        Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"Canvas/GameController\").getComponent(\"GameController\").FailRewardVideoAds()");
                    }
                });
            }
        };
        timer.schedule(task,500);

    }

    /**
     * 由于落地页涉及到跳转动作，为了保证广告的完整性，SDK会暂停播放视频；当关闭落地页或者不进入落地页，重新进入应用，广告会继续播放。
     */
    @Override
    public void onLandingPageOpen() {
        Log.d(TAG, "onLandingPageOpen:视频广告落地页打开.");
    }

    /**
     * 广告落地页关闭回调
     */
    @Override
    public void onLandingPageClose() {
        Log.d(TAG, "onLandingPageClose: 视频广告落地页关闭.");
    }

    /**
     * 激励视频广告达到发奖励条件，开发者可在此回调中下发奖励，也可以在onVideoPlayClose中下发奖励，二选一即可，注意不要同时下发。
     */
    @Override
    public void onReward(Object... rewardMap) {
        Log.d(TAG, "onReward: 开始发放奖励");
        Log.e("JS", "激励视频 视频播放完成回到游戏界面, 开始发放奖励!");
        // Set before the task is scheduled, so a later onVideoPlayClose for this ad returns early.
        isRewarded = true;
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                rewardVideoView.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "开始发放奖励");
                        // The reward call is evaluated on the GL thread, which is where the JS
                        // engine runs.
                        Cocos2dxJavascriptJavaBridge.evalString("cc.find(\"Canvas/GameController\").getComponent(\"GameController\").RewardVideoAds()");
                    }
                });
            }
        };
        timer.schedule(task,500);
    }
}
