// Stand-in for the game-center SDK's pay order (the SDK is not served by any registry). Its pay
// answers unpaid whatever the order, so the order is not kept.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    public PayInfo(String order, String attach, int amount) {
    }

    public void setProductDesc(String productDesc) {
    }

    public void setProductName(String productName) {
    }

    public void setUseCachedChannel(boolean useCachedChannel) {
    }

    public void setCallbackUrl(String callbackUrl) {
    }
}
