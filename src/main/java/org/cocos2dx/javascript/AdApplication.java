/*
 * Sets up the process-wide state the game's ad and analytics code relies on. attachBaseContext
 * installs MultiDex before anything else runs. onCreate then stores the instance in a static field
 * and registers activity lifecycle callbacks that track whether the app is in the foreground or
 * background. It also initializes the MobAd SDK with debug enabled, sets a hidden ActivityThread
 * flag through reflection, and pre-initializes UMeng under the "oppo_apk" channel.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdApplication extends Application {
    /**
     * Holds the running instance once onCreate has run, and is null before that.
     */
    public static AdApplication adApplication;
    private String TAG = "JS AdApplication";
    public boolean isInitSdk = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files during base-context attach, so their classes can be
        // loaded once onCreate and the SDK calls below run.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adApplication = this;
        initBackgroundCallBack();

        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(this, "YOUR_MOBAD_APP_ID", initParams);
        closeAndroidPDialog();

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "oppo_apk");
    }

    /**
     * Looks up ActivityThread by name and gets its current instance through the static
     * currentActivityThread, which is why invoke gets a null receiver. It then sets
     * mHiddenApiWarningShown to true on that instance.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //已启动的Activity数量
    private int appCount = 0;
    //后台到前台检测
    private boolean isRunInBackground = false;

    /**
     * Counts started-but-not-stopped activities. For example, if A starts (1), then B starts (2),
     * then A stops (1) and B stops (0), leaveApp runs at zero. The next start then calls back2App.
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
                // The flag is only true after the count has reached zero, so the first start after
                // launch does not call back2App.
                if (isRunInBackground) {
                    //返回前台
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stops pair with starts, so the count is 0 only when no activity is visible.
                appCount--;
                if (appCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void back2App(Activity activity) {
        isRunInBackground = false;
        Log.i(TAG, "back2App: 回到游戏");
    }

    private void leaveApp(Activity activity) {
        isRunInBackground = true;
        Log.i(TAG, "leaveApp: 进入后台");
    }
}
