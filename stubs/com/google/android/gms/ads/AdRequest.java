/*
 * Stand-in for the Mobile Ads SDK (not to be had here): a request with its network extras. No ad
 * server is asked: a load is logged, and answered on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<String, Bundle> networkExtras;

    private AdRequest(Map<String, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /**
     * Reports loaded, or failed with an invalid request (code 1) where there is no ad unit id.
     */
    void load(String kind, final String adUnitId, final AdListener listener, final Runnable loaded) {
        Log.i("Ads", "load " + kind + " " + adUnitId + " " + networkExtras);
        // Results arrive only when the main looper runs, not from any network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(1);
                } else {
                    loaded.run();
                    listener.onAdLoaded();
                }
            }
        });
    }

    public static final class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter.getSimpleName(), extras);
            return this;
        }

        /**
         * Every device is a test device here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
