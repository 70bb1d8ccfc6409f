/*
 * Connects the game to the game-center SDK. init stores the activity and this instance in statics,
 * initializes the SDK and starts login, then requests verified-identity info without waiting for
 * login. A successful login leads to fetching the token and ssoid, and those feed a user-info
 * request; a failed login ends the process. The static methods called from JS read the statics set
 * by init, so init must run first. The back key checks isExitOPPOcxx, which JavaExitGame sets, to
 * decide whether the SDK exit dialog is shown.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.Random;

import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONException;
import org.json.JSONObject;

public class OppoController extends SDKClass {
    static final String TAG = "JS OppoController";

    //跳转专区变量传递
    static AppActivity appActivity;
    /**
     * Set in init and used by JavaExitGame to reach the flag below, so it is null until init has
     * run.
     */
    static OppoController oppoController;
    //判断返回键是否调用退出界面
    public Boolean isExitOPPOcxx = true;


    @Override
    public void init(Context ctx) {
        super.init(ctx);
        // The context must be an AppActivity; any other context makes this cast throw
        // ClassCastException.
        appActivity = (AppActivity) ctx;
        oppoController = this;
        Log.i(TAG, "init: OppoController");
        // The SDK is initialized here, before any getInstance() call in this class.
        GameCenterSDK.init("YOUR_OPPO_APP_SECRET", appActivity);
        GameCenterSDK.getInstance().doLogin(appActivity, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e(TAG, "成功onSuccess: " + data);
                // Only a successful login starts the token, ssoid and user-info chain.
                doGetTokenAndSsoid();
            }

            @Override
            public void onFailure(String msg, int code) {
                Log.e(TAG, "失败onSuccess: " + msg + "---resultCode = " + code);
                // Ends the process at once, without the exit dialog used for the back key.
                System.exit(0);
            }
        });
        // Runs as soon as doLogin returns, without waiting for the login callbacks, so the two
        // requests can overlap.
        getVerifiedInfo();
    }

    private void getVerifiedInfo(){
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The parsed number is discarded; a non-numeric reply only prints a stack
                    // trace.
                    Integer.parseInt(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String msg, int code) {
                // Code 1012 lets play go on and code 1013 ends the game. No other code has any effect.
                if (code == 1012) {
                    Log.i(TAG, "onFailure: 实名认证失败  可以继续游戏");
                } else if (code == 1013) {
                    Log.i(TAG, "onFailure: 实名认证失败  不允许继续游戏 结束游戏");
                    AppUtil.exitGameProcess(appActivity);
                }
            }
        });
    }

    private void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Log.e(TAG, "获取 Token 和 SsoId 成功: " + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when either key is absent, and the user-info
                    // request below is then skipped.
                    String token = jsonObject.getString("token");
                    String ssoid = jsonObject.getString("ssoid");
                    doGetUserInfoByCpClient(token,ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                Log.e(TAG, "获取 Token 和 SsoId失败: " + msg + "---resultCode = " + code);
            }
        });
    }
    private void doGetUserInfoByCpClient(String token,String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token,ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Log.e(TAG, "获取用户信息成功: " + data);
            }
            @Override
            public void onFailure(String msg, int code) {
                Log.e(TAG, "获取用户信息失败: " + msg + "---resultCode = " + code);
            }
        });
    }
    private void doPay() {
        // The order id is the current time in milliseconds plus a random value from 0 to 999,
        // turned into a string; a clock value of 5000 plus 42 gives "5042".
        PayInfo payInfo = new PayInfo("" + (System.currentTimeMillis() + new Random().nextInt(1000)), "自定义字段", 1);
        payInfo.setProductDesc("购买后获得500-钻石金色宝箱");
        payInfo.setProductName("商品名称");
        payInfo.setUseCachedChannel(false);
        //用户回调地址
        payInfo.setCallbackUrl("http://gamecenter.wanyol.com:8080/gamecenter/callback_test_url");
        // Every callback body is empty, so the pay result does not reach the game.
        GameCenterSDK.getInstance().doSinglePay(appActivity, payInfo, new SinglePayCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg, int code) {
            }

            public void onCallCarrierPay(PayInfo payInfo) {
            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo, boolean silent) {

            }

        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e(TAG, "退出开始");
        // 点击系统返回键
        if (isExitOPPOcxx) {
            GameCenterSDK.getInstance().onExit(appActivity, new GameExitCallback() {
                @Override
                public void exitGame() {

                    // 退出广告
                    MobAdManager.getInstance().exit(appActivity);
                    // 用户退出游戏回调函数
                    AppUtil.exitGameProcess(getContext());
                }
            });
        }
    }

    /****************** JS调用java方法开始 **********************/

    //定义跳转专区方法名
    public static void JavaJumpSpecialArea() {
        // Uses the activity stored by init; a call before init throws NullPointerException.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaJumpSpecialArea: 开始跳转游戏");
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });
    }

    //定义退出游戏方法名
    public static void JavaExitGame(final Boolean isExit) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "JavaExitGame: 退出游戏");
                //给退出游戏方法赋值
                oppoController.isExitOPPOcxx = isExit;
            }
        });
    }


}
