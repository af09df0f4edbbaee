/*
 * Builds a cell that hosts one Facebook native ad. The constructor inflates the add-channel
 * layout, looks up its child views and then starts the ad request. The wrapper stays hidden until
 * the load callback fills in the title, body, icon and AdChoices badge and reveals it, so a cell
 * whose ad never loads shows nothing. getNativeAd exposes the ad object to the caller.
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

public class FbAddChannelCell extends LinearLayout {
    private LinearLayout wrapLayout;
    private ImageView icon;
    private TextView title;
    private TextView body;
    private Button btn;
    private LinearLayout adChoice;

    private NativeAd nativeAd;

    public FbAddChannelCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fb_ad_add_channel_layout, this, true);
        wrapLayout = (LinearLayout) findViewById(R.id.fb_ad_addchannel_wrap_layout);
        icon = (ImageView) findViewById(R.id.fb_ad_addchannel_icon);
        title = (TextView) findViewById(R.id.fb_ad_addchannel_title);
        body = (TextView) findViewById(R.id.fb_ad_addchannel_body);
        btn = (Button) findViewById(R.id.fb_ad_addchannel_btn);
        adChoice = (LinearLayout) findViewById(R.id.fb_ad_addchannel_choice);
        // Must run after the view lookups, because the load callback writes into those views.
        initAd();
    }

    private void initAd() {
        nativeAd = new NativeAd(UtilsInitiator.instance.getApplicationContext(), FbAdManager.facebookId);
        AdSettings.addTestDevices(Arrays.asList(FbTestDevice.list));
        // GONE rather than INVISIBLE, so an unloaded cell takes no space in its list.
        wrapLayout.setVisibility(View.GONE);
        nativeAd.setAdListener(new FbNativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The callback checks the loaded state again before touching any view.
                if (nativeAd.isAdLoaded()) {
                    wrapLayout.setVisibility(View.VISIBLE);
                    title.setText(nativeAd.getAdTitle());
                    body.setText(nativeAd.getAdBody());
                    // Only the button is registered, so it is the view the SDK treats as the ad's
                    // click target.
                    nativeAd.registerViewForInteraction(btn);
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
                    AdChoicesView adChoicesView = new AdChoicesView(UtilsInitiator.instance.getApplicationContext(), nativeAd, true);
                    // The badge gets an opaque dark grey background so it shows against the cell.
                    adChoicesView.setBackgroundColor(0xff333333);
                    adChoice.addView(adChoicesView);
                }
            }
        });
        // The request starts only after the listener is attached, so its result reaches
        // onAdLoaded.
        nativeAd.loadAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
