// Stand-in for the ad SDK's manager (the ad SDK is not served by any registry, and no ad network is
// reached). It holds the ad material that a run gives it per position id; the ads in api.ad fill
// their loads from it and answer their listeners on the main thread, after the call has returned.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class MobAdManager {
    private static final String TAG = "MobAdManager";
    /** The code that a load for a position id with no material fails with. */
    public static final int NO_FILL = 1;
    private static final MobAdManager INSTANCE = new MobAdManager();
    private final Map<String, INativeAdData> material = new HashMap<>();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.i(TAG, "init: appId " + appId + ", debug " + params.debug);
    }

    public void exit(Context context) {
        Log.i(TAG, "exit");
    }

    /** Gives the ads of a position id what to fill their loads with; null takes it away. */
    public void setMaterial(String posId, String title, String desc, String imageUrl, int creativeType) {
        material.put(posId, title == null ? null : new Material(title, desc, imageUrl, creativeType));
    }

    /** Answers a load: filled from the position id's material, or failed with NO_FILL. */
    public void load(String posId, Consumer<INativeAdData> filled, BiConsumer<Integer, String> failed) {
        post(() -> {
            INativeAdData data = material.get(posId);
            if (data != null) {
                filled.accept(data);
            } else {
                failed.accept(NO_FILL, "no ad material for position id " + posId);
            }
        });
    }

    public void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static class Material implements INativeAdData {
        private final String title;
        private final String desc;
        private final List<INativeAdFile> imgFiles;
        private final int creativeType;

        Material(String title, String desc, String imageUrl, int creativeType) {
            this.title = title;
            this.desc = desc;
            INativeAdFile file = () -> imageUrl;
            this.imgFiles = imageUrl == null ? Collections.emptyList() : Collections.singletonList(file);
            this.creativeType = creativeType;
        }

        public int getCreativeType() {
            return creativeType;
        }

        public boolean isAdValid() {
            return true;
        }

        public List<INativeAdFile> getImgFiles() {
            return imgFiles;
        }

        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public void onAdShow(View view) {
            Log.i(TAG, "native ad shown: " + title);
        }

        public void onAdClick(View view) {
            Log.i(TAG, "native ad clicked: " + title);
        }
    }
}
