// Ad-service stand-in: the ad's media, a coloured box once an ad is set.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only paints the icon colour; the SDK's MediaView shows the ad's image or video.
        setBackgroundColor(nativeAd.getAdIcon().color);
    }
}
