package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the bridges that AppActivity creates. init keeps the context that getContext returns;
 * onBackPressed lets each bridge answer the back key.
 */
public class SDKClass {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onBackPressed() {
    }
}
