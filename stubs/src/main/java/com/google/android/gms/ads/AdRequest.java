// Stand-in for AdRequest of Google Mobile Ads (not served; ads are not rebuilt): an empty request.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
