// Stand-in for Google Mobile Ads' AdSize: the one size the app asks for, a full-width banner 50 dp high.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Always 50 dp here; the real one varies with screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int altoDp;

    AdSize(int altoDp) {
        this.altoDp = altoDp;
    }
}
