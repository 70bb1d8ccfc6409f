// Stand-in for the game-center SDK (not served by any registry; no game center is reached). It
// holds one local player, the machine's user unless a run sets another; login signs that player
// in with a new token. Answers come on the main thread after the call has returned. Pay always
// answers unpaid, and the exit asks nothing: it exits.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class GameCenterSDK {
    private static final String TAG = "GameCenterSDK";
    /** The real-name check's code for a player whose age has not been verified. */
    public static final int NOT_VERIFIED = 1012;
    public static final int FAILED = -1;
    private static GameCenterSDK instance;
    private static String ssoid = "local-" + System.getProperty("user.name");
    private static String nickName = System.getProperty("user.name");
    private static Integer age = 18;
    private String token;

    /** Sets the local player; an age of null is a player whose age is not verified. */
    public static void setPlayer(String playerSsoid, String playerNickName, Integer playerAge) {
        ssoid = playerSsoid;
        nickName = playerNickName;
        age = playerAge;
    }

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init");
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        token = UUID.randomUUID().toString();
        answer(() -> callback.onSuccess(player(false)));
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        answer(() -> {
            if (age != null) {
                callback.onSuccess(String.valueOf(age));
            } else {
                callback.onFailure("age not verified", NOT_VERIFIED);
            }
        });
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        answer(() -> {
            if (token == null) {
                callback.onFailure("not logged in", FAILED);
                return;
            }
            Map<String, Object> json = new HashMap<>();
            json.put("token", token);
            json.put("ssoid", ssoid);
            callback.onSuccess(new JSONObject(json).toString());
        });
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        answer(() -> {
            if (token != null && token.equals(param.token) && ssoid.equals(param.ssoid)) {
                callback.onSuccess(player(true));
            } else {
                callback.onFailure("token or ssoid not valid", FAILED);
            }
        });
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        answer(() -> callback.onFailure("unpaid", FAILED));
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject");
    }

    private String player(boolean withAge) {
        Map<String, Object> json = new HashMap<>();
        json.put("ssoid", ssoid);
        json.put("nickName", nickName);
        if (withAge) {
            json.put("age", age);
        }
        return new JSONObject(json).toString();
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
