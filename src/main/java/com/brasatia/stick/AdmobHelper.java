/*
 * Manages a bottom banner and a full-screen interstitial for the app's one activity through a
 * lazily created singleton. Building the singleton sets up the banner in a full-screen layer added
 * over the activity content, then starts the first interstitial load and a countdown timer. The
 * static show and hide methods post to the UI thread and do nothing until the singleton exists.
 * The banner listener records load state, so showBanner reveals the view only when the banner was
 * both requested and loaded. Closing an interstitial reruns the whole interstitial setup.
 */
package com.brasatia.stick;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brasatia.karatestick.R;

import java.util.Timer;
import java.util.TimerTask;

class AdmobHelper {
    /**
     * Static, so every InterstitialAd built here shares it; it reaches the instance through
     * getInstance(), which returns the same singleton.
     */
    private static AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Once the ad is closed, we MUST request a new one straightaway
            AdmobHelper.getInstance().initInterstitialAd();
        }
    };

    private static AdmobHelper adHelper = null;
    /**
     * Read once when the class initializes, so sharedAppActivity must already be set before
     * anything first touches AdmobHelper; otherwise app stays null for the life of the process.
     */
    private static AppActivity app = AppActivity.sharedAppActivity;

    // Interstitial total count
    static int interstitialCount = 0;

    /**
     * Keys of the network extras bundle sent with the ad requests; the values come from string
     * resources, the root check and appviewQC.
     */
    private static final String kAppViewQC = "appviewqc";
    private static final String kDeviceRoot = "jb";
    private static final String kAppName = "appname";
    private static final String kAppCategory = "appcat";
    private static final String kAdPosition = "adposition";

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private boolean isBannerLoaded = false;
    private boolean isBannerShowed = false;
    private int interstitialCounter = 0;
    /**
     * Written by the timer thread once the interstitialGap delay elapses and read on the UI thread
     * in showInterstitial; volatile makes that write visible across the two threads.
     */
    private volatile boolean interstitialTimeExpired = false;
    // Quality control for AppView
    // This will be appviewqc extra in the ad request param
    // The value will be capped to 100
    private int appviewQC = 99;
    /**
     * Countdown for the current interstitial; cancelled and replaced each time initInterstitialAd
     * runs.
     */
    private Timer timer = null;

    /**
     * Both setups create views and add one to the activity, so the first getInstance call has to
     * happen on the UI thread.
     */
    private AdmobHelper() {
        initBannerAd();
        initInterstitialAd();
    }

    /**
     * Creates the singleton on first call; the check is not synchronized, so callers keep to one
     * thread.
     */
    static AdmobHelper getInstance() {
        if (adHelper == null) {
            adHelper = new AdmobHelper();
        }
        return adHelper;
    }

    /**
     * Clears the gap flag and restarts the timer before loading, so the gap is measured from this
     * reload. For example, with an interstitialGap of 30000 ms, an ad reloaded at t=0 cannot be
     * shown before t=30 s even if it loads sooner.
     */
    private void initInterstitialAd() {
        interstitialCounter = 0;
        interstitialTimeExpired = false;
        if (timer != null) {
            timer.cancel();
        }
        // A fresh Timer is needed because a cancelled Timer rejects new tasks.
        timer = new Timer("interstitial_countdown");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, not the UI thread; the flag is volatile.
                interstitialTimeExpired = true;
            }
        }, app.getResources().getInteger(R.integer.interstitialGap));

        //Create interstitial ad
        interstitialAd = new InterstitialAd(app);
        // This is the shared static listener, so closing this ad calls back into
        // initInterstitialAd.
        interstitialAd.setAdListener(interstitialAdListener);

        // Select the correct ad unit id to use, as initBannerAd does
        if (BHUtils.isTablet()) {
            interstitialAd.setAdUnitId(app.getString(R.string.interstitialUnitIDPad));
        } else {
            interstitialAd.setAdUnitId(app.getString(R.string.interstitialUnitIDPhone));
        }

        // Create ad request
        Bundle networkExtras = new Bundle();
        networkExtras.putString(kAppName, app.getString(R.string.adExtraAppname));
        networkExtras.putString(kAppCategory, app.getString(R.string.adExtraAppCategory));
        networkExtras.putString(kAdPosition, app.getString(R.string.adExtraAdPosition));
        // The extras hold strings, so the root check's boolean goes in as "true" or "false".
        networkExtras.putString(kDeviceRoot, "" + RootSupport.isDeviceRooted());

        // appviewQC starts at 99 and rises by one per call here: the first request sends "99", and
        // the second and all later ones send "100" while the field itself keeps growing.
        networkExtras.putString(kAppViewQC, "" + Math.min(appviewQC, 100));
        ++appviewQC;
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, networkExtras)
                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                .build();

        // Start loading the ad
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Posts to the UI thread, where ads are shown and loaded. Calls made before the singleton
     * exists are dropped and not counted.
     */
    private static void showInterstitial() {
        //Call this method when the game wants to trigger an interstitial
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adHelper != null) {
                    // Only every fifth call shows a loaded ad, once the interstitialGap has passed
                    if (interstitialCount % 5 == 0 && adHelper.interstitialTimeExpired && adHelper.interstitialAd.isLoaded()) {
                        // Show the ad
                        adHelper.interstitialAd.show();

                        // Queue up next ad
                        Bundle networkExtras = new Bundle();
                        networkExtras.putString(kAppName, app.getString(R.string.adExtraAppname));
                        networkExtras.putString(kAppCategory, app.getString(R.string.adExtraAppCategory));
                        networkExtras.putString(kAdPosition, app.getString(R.string.adExtraAdPosition));
                        networkExtras.putString(kDeviceRoot, "" + RootSupport.isDeviceRooted());
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, networkExtras)
                                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                                .build();

                        // Start loading the ad
                        adHelper.interstitialAd.loadAd(adRequest);
                    }
                    // Counts every call, loaded or not, so with counts 0, 5, 10 only calls 1, 6,
                    // 11 can show an ad; if the ad is not loaded or the gap has not passed on one of
                    // those, the next chance is five calls later.
                    ++interstitialCount;
                }
            }
        });
    }

    /**
     * Resets the banner flags and picks a leaderboard size on tablets and a standard banner on
     * phones. It then starts the load and places the AdView in a full-screen RelativeLayout laid
     * over the activity content.
     */
    private void initBannerAd() {
        //Initialize variables
        isBannerLoaded = false;
        isBannerShowed = false;

        //Create banner ad
        bannerAd = new AdView(app);

        bannerAd.setAdListener(bannerAdListener);

        if (BHUtils.isTablet()) {
            bannerAd.setAdUnitId(app.getString(R.string.bannerUnitIDPad));
            bannerAd.setAdSize(AdSize.LEADERBOARD);
        } else {
            bannerAd.setAdUnitId(app.getString(R.string.bannerUnitIDPhone));
            bannerAd.setAdSize(AdSize.BANNER);
        }
        // Create ad request
        Bundle networkExtras = new Bundle();
        networkExtras.putString(kAppName, app.getString(R.string.adExtraAppname));
        networkExtras.putString(kAppCategory, app.getString(R.string.adExtraAppCategory));
        networkExtras.putString(kAdPosition, app.getString(R.string.adExtraAdPosition));
        networkExtras.putString(kDeviceRoot, "" + RootSupport.isDeviceRooted());

        AdRequest bannerAdRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, networkExtras)
                .addTestDevice("31BADE51ECE075B4A8340DA99B00FC7C")
                .build();

        // Start loading the ad
        bannerAd.loadAd(bannerAdRequest);

        RelativeLayout fullscreenLayer = new RelativeLayout(app);
        RelativeLayout.LayoutParams fullscreenLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        fullscreenLayer.addView(bannerAd);
        app.addContentView(fullscreenLayer, fullscreenLayoutParams);
        // Deferred to a later UI loop pass so the new layer has been laid out and the AdView
        // measured first. For example, a measured height of 50 px and a bannerBorder of 5 give a
        // 60 px strip pinned to the bottom.
        fullscreenLayer.post(new Runnable() {
            @Override
            public void run() {
                int bannerBorder = app.getResources().getInteger(R.integer.bannerBorder);
                RelativeLayout.LayoutParams adLayoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                bannerAd.getMeasuredHeight() + (2 * bannerBorder)
                        );

                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                bannerAd.setLayoutParams(adLayoutParams);
                bannerAd.requestLayout();
            }
        });
    }

    /**
     * Records the request even while the ad is still loading, so onAdLoaded can finish showing it
     * later.
     */
    static void showBanner() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adHelper != null) {
                    adHelper.isBannerShowed = true;

                    if (!adHelper.bannerAd.isEnabled()) {
                        adHelper.bannerAd.setEnabled(true);
                    }

                    // isBannerShowed was just set, so this test reduces to loaded and currently
                    // INVISIBLE, the state hideBanner leaves.
                    if (adHelper.isBannerShowed && adHelper.isBannerLoaded && adHelper.bannerAd.getVisibility() == View.INVISIBLE) {
                        adHelper.bannerAd.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Clears the request flag so a later load does not bring the banner back, and disables the
     * view as well as hiding it. INVISIBLE keeps the layout space.
     */
    private static void hideBanner() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adHelper != null) {
                    adHelper.isBannerShowed = false;

                    if (adHelper.bannerAd.isEnabled()) {
                        adHelper.bannerAd.setEnabled(false);
                    }

                    if (adHelper.bannerAd.getVisibility() == View.VISIBLE) {
                        adHelper.bannerAd.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the strip at the measured height plus a border on each side and pins it to the
     * bottom. Unlike initBannerAd, it also pads the view by bannerBorder. getInstance here creates
     * the singleton if it is absent, unlike in the show and hide methods.
     */
    private static void moveBannerDown() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adView = getInstance().bannerAd;
                int bannerBorder = app.getResources().getInteger(R.integer.bannerBorder);
                RelativeLayout.LayoutParams adLayoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                adView.getMeasuredHeight() + (2 * bannerBorder)
                        );

                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                adView.setLayoutParams(adLayoutParams);
                adView.setPadding(bannerBorder, bannerBorder, bannerBorder, bannerBorder);
                adView.requestLayout();
            }
        });
    }

    /**
     * Same as moveBannerDown, but aligned to the parent's top.
     */
    private static void moveBannerUp() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adView = getInstance().bannerAd;
                int bannerBorder = app.getResources().getInteger(R.integer.bannerBorder);
                RelativeLayout.LayoutParams adLayoutParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                adView.getMeasuredHeight() + (2 * bannerBorder)
                        );

                adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                adView.setLayoutParams(adLayoutParams);
                adView.setPadding(bannerBorder, bannerBorder, bannerBorder, bannerBorder);
                adView.requestLayout();
            }
        });
    }


    /**
     * Instance field initializers run before the constructor body, so this listener exists by the
     * time initBannerAd attaches it, even though it is declared below.
     */
    private AdListener bannerAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            isBannerLoaded = false;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            isBannerLoaded = true;
            // The white background fills the padding that the move methods add around the ad.
            bannerAd.setBackgroundColor(Color.WHITE);

            // Shows the banner only if it was requested before the load finished; showBanner
            // re-checks on the UI thread.
            if (isBannerLoaded && isBannerShowed) {
                showBanner();
            }
        }
    };


    //#region State functions
    void onResume() {
        // Passes the activity's resume on to the banner so it continues the ad activity paused in
        // onPause.
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Cancelling stops the countdown thread so it does not outlive the activity.
        if (timer != null) {
            timer.cancel();
        }
    }
    //#endregion
}
