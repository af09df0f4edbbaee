// Ad-service stand-in: told when an ad has loaded.
package com.facebook.ads;

public interface AdListener {
    /**
     * Only the load callback here; the SDK's listener also has onError and onAdClicked.
     */
    void onAdLoaded(Ad ad);
}
