// Stand-in for the Cocos2d-x engine's Java-to-JS bridge (not served by any registry): there is no
// JS engine here, so it logs the JS that it is handed, where a run can read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
    }
}
