/*
 * Stand-in for Google Mobile Ads' Ad Manager request, which is not served here. Not the Ads SDK.
 */
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
