// Ad-service stand-in: the "AdChoices" label of an ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * Ignores the ad and the expandable flag; the SDK's view uses the ad for its AdChoices icon
     * and link.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextColor(Color.WHITE);
    }
}
