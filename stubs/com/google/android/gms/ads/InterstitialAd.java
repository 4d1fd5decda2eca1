// Stand-in for Google Mobile Ads' InterstitialAd: loadAd() marks the ad as loaded on the next turn
// of the main loop, and show() only logs that an ad would show now; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private boolean cargado = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cargado = true;
            }
        });
    }

    public boolean isLoaded() {
        return cargado;
    }

    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
