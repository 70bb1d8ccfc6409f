// Stand-in for the game-center SDK's callback (the SDK is not served by any registry).
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String data);

    void onFailure(String msg, int code);
}
