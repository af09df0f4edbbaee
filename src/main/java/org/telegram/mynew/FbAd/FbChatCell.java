/*
 * Builds a chat-list cell that shows one Facebook native ad with a media area. The constructor
 * inflates the chat layout, looks up the icon, text, media, button and AdChoices container, and
 * then starts the request. The wrapper stays hidden until the load callback binds the title, body,
 * media view, icon and badge and reveals it. Unlike the channel cells, this one also hands the ad
 * to a MediaView. getNativeAd exposes the ad object to the caller.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.lightcone.adproject.fbnative.FbNativeAdListener;
import com.lightcone.adproject.fbnative.test.FbTestDevice;
import com.lightcone.common.init.UtilsInitiator;
import com.overchunk.telegram.R;

import java.util.Arrays;

public class FbChatCell extends LinearLayout {
    private LinearLayout wrapLayout;
    private ImageView icon;
    private TextView title;
    private TextView body;
    private MediaView mediaView;
    private Button btn;
    private LinearLayout adChoice;

    private NativeAd nativeAd;

    public FbChatCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fb_ad_chat_layout, this, true);
        wrapLayout = (LinearLayout) findViewById(R.id.fb_ad_chat_wrap_layout);
        icon = (ImageView) findViewById(R.id.fb_ad_chat_icon);
        title = (TextView) findViewById(R.id.fb_ad_chat_title);
        body = (TextView) findViewById(R.id.fb_ad_chat_body);
        mediaView = (MediaView) findViewById(R.id.fb_ad_chat_media);
        btn = (Button) findViewById(R.id.fb_ad_chat_btn);
        adChoice = (LinearLayout) findViewById(R.id.fb_ad_chat_choice);
        // Runs after every lookup, because the callback relies on all seven views.
        initAd();
    }

    private void initAd() {
        nativeAd = new NativeAd(UtilsInitiator.instance.getApplicationContext(), FbAdManager.facebookId);
        AdSettings.addTestDevices(Arrays.asList(FbTestDevice.list));
        // Hidden while loading; GONE means a cell without an ad takes no room.
        wrapLayout.setVisibility(View.GONE);
        nativeAd.setAdListener(new FbNativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded state is checked again before any view is touched.
                if (nativeAd.isAdLoaded()) {
                    wrapLayout.setVisibility(View.VISIBLE);
                    title.setText(nativeAd.getAdTitle());
                    body.setText(nativeAd.getAdBody());
                    // The media view is bound before the button registration, so the media is
                    // attached when interaction starts.
                    mediaView.setNativeAd(nativeAd);
                    nativeAd.registerViewForInteraction(btn);
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
                    AdChoicesView adChoicesView = new AdChoicesView(UtilsInitiator.instance.getApplicationContext(), nativeAd, true);
                    adChoicesView.setBackgroundColor(0xff333333);
                    // The badge is placed in its container with an opaque dark grey background.
                    adChoice.addView(adChoicesView);
                }
            }
        });
        // Starts only after the listener is attached, so the result reaches onAdLoaded.
        nativeAd.loadAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
