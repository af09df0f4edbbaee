// Stand-in for the maker's ad SDK: a native-ad listener to override as needed.
package com.lightcone.adproject.fbnative;

import com.facebook.ads.AdListener;

public abstract class FbNativeAdListener implements AdListener {
}
