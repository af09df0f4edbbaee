// Ad-service stand-in (the ad network is not rebuilt): an ad.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad also declares loadAd and destroy.
 */
public interface Ad {
}
