// Stand-in for the ad SDK's native ad file (the ad SDK is not served by any registry).
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
