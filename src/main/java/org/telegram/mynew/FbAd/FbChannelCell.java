/*
 * Builds a cell that hosts one Facebook native ad inside the channel layout. The constructor
 * inflates the layout, looks up the views and starts the request. The content wrapper stays hidden
 * until the load callback fills in the title, body, icon and AdChoices badge and makes it visible,
 * so nothing shows if no ad arrives. getNativeAd hands the ad object to the caller.
 */
package org.telegram.mynew.FbAd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.lightcone.adproject.fbnative.FbNativeAdListener;
import com.lightcone.adproject.fbnative.test.FbTestDevice;
import com.lightcone.common.init.UtilsInitiator;
import com.overchunk.telegram.R;

import java.util.Arrays;

public class FbChannelCell extends LinearLayout {
    private LinearLayout wrapLayout;
    private ImageView icon;
    private TextView title;
    private TextView body;
    private Button btn;
    private LinearLayout adChoice;

    private NativeAd nativeAd;

    public FbChannelCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fb_ad_channel_layout, this, true);
        wrapLayout = (LinearLayout) findViewById(R.id.fb_ad_channel_wrap_layout);
        icon = (ImageView) findViewById(R.id.fb_ad_channel_icon);
        title = (TextView) findViewById(R.id.fb_ad_channel_title);
        body = (TextView) findViewById(R.id.fb_ad_channel_body);
        btn = (Button) findViewById(R.id.fb_ad_channel_btn);
        adChoice = (LinearLayout) findViewById(R.id.fb_ad_channel_choice);
        // Runs last, because the listener it installs writes into the views found above.
        initAd();
    }

    private void initAd() {
        nativeAd = new NativeAd(UtilsInitiator.instance.getApplicationContext(), FbAdManager.facebookId);
        AdSettings.addTestDevices(Arrays.asList(FbTestDevice.list));
        // GONE collapses the cell to no height while the ad is pending or missing.
        wrapLayout.setVisibility(View.GONE);
        nativeAd.setAdListener(new FbNativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The callback guards on the loaded state before filling any view.
                if (nativeAd.isAdLoaded()) {
                    wrapLayout.setVisibility(View.VISIBLE);
                    title.setText(nativeAd.getAdTitle());
                    body.setText(nativeAd.getAdBody());
                    // The button is the only view registered with the SDK for ad interaction.
                    nativeAd.registerViewForInteraction(btn);
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
                    AdChoicesView adChoicesView = new AdChoicesView(UtilsInitiator.instance.getApplicationContext(), nativeAd, true);
                    // The AdChoices badge gets an opaque dark grey background so it stays visible.
                    adChoicesView.setBackgroundColor(0xff333333);
                    adChoice.addView(adChoicesView);
                }
            }
        });
        // Called after setAdListener so that the load result is delivered to the callback above.
        nativeAd.loadAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
