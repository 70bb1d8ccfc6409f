// Stand-in for the game-center SDK's app utility (the SDK is not served by any registry): the exit
// finishes the game's activity and leaves the process to its host.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;

public class AppUtil {
    public static void exitGameProcess(Context context) {
        ((Activity) context).finish();
    }
}
