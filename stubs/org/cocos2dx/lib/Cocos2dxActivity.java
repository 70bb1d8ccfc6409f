// Stand-in for the Cocos2d-x engine's activity (not served by any registry): a plain Activity with
// no GL view. The UI thread stands in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
