// Stand-in for the maker's ad SDK: opens an app's page in the store app.
package com.lightcone.adproject.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lightcone.common.init.UtilsInitiator;

public class InstallHelper {

    public static void openAppInPlayStore(String packageName) {
        Context context = UtilsInitiator.instance.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
