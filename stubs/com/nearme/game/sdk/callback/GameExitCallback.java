// Stand-in for the game-center SDK's exit callback (the SDK is not served by any registry).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
