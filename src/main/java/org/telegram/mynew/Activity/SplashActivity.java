/*
 * Shows a splash screen, then starts LaunchActivity and finishes itself. Each start fetches a
 * fresh ad config in the background, while isAdAvailable decides from the already cached config
 * and image whether this start shows an ad. With an ad, the image and a countdown appear after 1
 * second and the screen becomes tappable, and LaunchActivity opens at about 4 seconds. Without
 * one, LaunchActivity opens after 3 seconds. excute handles download results: a fetched config
 * triggers its image download, and a failed fetch deletes the cached config and image.
 */
package org.telegram.mynew.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lightcone.adproject.helper.InstallHelper;
import com.overchunk.telegram.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.mynew.constants.DownloadType;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.mynew.helper.DownloadOverCallback;
import org.telegram.mynew.helper.JsonFileHelper;
import org.telegram.ui.LaunchActivity;

public class SplashActivity extends Activity implements DownloadOverCallback {


    /**
     * The config is saved in the cache under the name "splashad", which both isAdAvailable and
     * excute read back.
     */
    public static final String SPLASH_AD_URL = "http://dl.vendor.example/as/config/YOUR_APP_ID/splashad.json";
    private View clickableView;
    private ImageView imageView;
    private TextView textView;
    /**
     * Read from the cached config's "packageName". A tap opens it only when it is non-null.
     */
    private String packageName;
    private Handler handler;
    /**
     * Counts down in whole seconds, one step per handler run.
     */
    private int splashDelayTime;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        clickableView = findViewById(R.id.clickableView);
        imageView = (ImageView) findViewById(R.id.imageView);
        textView = (TextView) findViewById(R.id.textView);

        clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packageName != null) {
                    InstallHelper.openAppInPlayStore(packageName);
                }
            }
        });
        // Stays untappable until the ad image is shown.
        clickableView.setClickable(false);

        handler = new Handler();

        // The fresh config is fetched while the choice below looks only at what is already cached.
        // A newly fetched ad therefore appears on a later start, not this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.downloadFile(SPLASH_AD_URL, "splashad", DownloadType.AD_CONFIG, SplashActivity.this);
            }
        }).start();

        if (isAdAvailable()) {
            splashDelayTime = 4;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashDelayTime--;
                    // Trace: the value starts at 4, so the first run at 1s gives 3 and shows the
                    // ad. Runs at 2s and 3s show "2" and "1", and the run at 4s reaches 0 and
                    // opens LaunchActivity.
                    if (splashDelayTime == 3) {
                        imageView.setImageBitmap(bitmap);
                        clickableView.setClickable(true);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        if (splashDelayTime <= 0) {
                            textView.setText("0");
                            Intent intent = new Intent(SplashActivity.this, LaunchActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        } else {
                            textView.setText("" + splashDelayTime);
                        }
                    }
                    // Reposts itself every second, until the branch above returns at zero.
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        } else {
            // Trace: the value starts at 3, so runs at 1s and 2s give 2 and 1, and the run at 3s
            // reaches 0 and opens LaunchActivity.
            splashDelayTime = 3;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashDelayTime--;
                    if (splashDelayTime == 0) {
                        Intent intent = new Intent(SplashActivity.this, LaunchActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Returns true only if the cached config parses and the image it names decodes from the cache.
     * Along the way it sets packageName, even when no ad is shown, and bitmap. When the image is
     * not cached, it starts a background download of it.
     */
    private boolean isAdAvailable() {
        boolean isAvailable = false;

        String filename = "splashad";

        String fullpath = DownloadHelper.getCachePath() + filename;
        File file = new File(fullpath);
        if (file.exists()) {
            JSONObject jo = JsonFileHelper.buildJsonbean(fullpath);
            if (jo == null) {
                // the cached config holds no JSON object: no ad
                return isAvailable;
            }
            try {
                packageName = jo.getString("packageName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                final String imageLink = jo.getString("img");
                final String imageName = getFileName(imageLink);
                String imagePath = DownloadHelper.getCachePath() + imageName;
                // decodeFile yields null for a missing or unreadable file. That starts the image
                // download and leaves this start without an ad.
                bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadHelper.downloadFile(imageLink, imageName, DownloadType.AD_IMAGE, SplashActivity.this);
                        }
                    }).start();
                } else {
                    isAvailable = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return isAvailable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left early, by Back, opens nothing later.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the text between the last '/' and the last '.', for example "a/b/banner.png" gives
     * "banner". Returns null if either character is absent or no '.' follows the last '/'.
     */
    private String getFileName(String fullpath) {
        int start = fullpath.lastIndexOf("/");
        int end = fullpath.lastIndexOf(".");
        if (start != -1 && end > start) {
            return fullpath.substring(start + 1, end);
        } else {
            return null;
        }
    }

    @Override
    public void excute(boolean result, String filename, DownloadType type) {
        // Only config results are acted on, so AD_IMAGE results end here.
        if (type == DownloadType.AD_CONFIG) {
            String fullpath = DownloadHelper.getCachePath() + "splashad";
            File file = new File(fullpath);
            if (file.exists()) {
                JSONObject object = JsonFileHelper.buildJsonbean(fullpath);
                String imageLink = null;
                try {
                    // A null config, or one without "img", leaves imageLink and imageName null, so
                    // no image is fetched.
                    imageLink = object == null ? null : object.getString("img");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String imageName = imageLink == null ? null : getFileName(imageLink);
                // A successful config fetch immediately downloads the image it names, if any, on
                // the thread that called excute.
                if (result) {
                    if (imageLink != null) {
                        DownloadHelper.downloadFile(imageLink, imageName, DownloadType.AD_IMAGE, this);
                    }
                } else {
                    // config could not be refreshed: drop the cached ad and its image
                    file.delete();
                    String imagePath = DownloadHelper.getCachePath() + imageName;
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
            }
        }
    }
}
