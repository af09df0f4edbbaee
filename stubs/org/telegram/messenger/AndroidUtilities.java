// Host stand-in: the client's small UI helpers that this module calls.
package org.telegram.messenger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AndroidUtilities {

    public static int dp(float value) {
        return (int) Math.ceil(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        ApplicationLoader.applicationHandler.post(runnable);
    }

    public static boolean isTablet() {
        return ApplicationLoader.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
