// Stand-in for Google Mobile Ads' AdRequest: an empty request; nothing is loaded over a network.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
