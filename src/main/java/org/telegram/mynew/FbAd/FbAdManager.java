/*
 * Keeps a per-day counter in the private "FacebookAd" preferences, reached through one eagerly
 * created, process-wide instance.
 */
package org.telegram.mynew.FbAd;

import android.content.Context;
import android.content.SharedPreferences;

import com.lightcone.common.utils.DateUtil;

import java.util.Date;

import org.telegram.messenger.ApplicationLoader;

public class FbAdManager {
    public static final String facebookId = "YOUR_FACEBOOK_PLACEMENT_ID";

    private static FbAdManager instance = new FbAdManager();

    public static FbAdManager getInstance() {
        return instance;
    }

    private FbAdManager() {

    }

    /**
     * The stored value has the form "<today>_<count>". If it begins with today's formatted date D,
     * as in "D_4", this returns 5 and stores "D_5". An empty value or one from another day
     * restarts the count at 1. The parse skips the date and the underscore, hence now.length()+1.
     */
    public int incAndGetTodayChannelCount() {
        SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("FacebookAd", Context.MODE_PRIVATE);
        String lastString = pref.getString("channel2", "");
        int count = 0;
        String now = DateUtil.formatYMD(new Date());
        if(lastString.startsWith(now)) {
            int last = Integer.valueOf(lastString.substring(now.length()+1));
            count = last + 1;
        } else {
            count += 1;
        }
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("channel2", now + "_" + count);
        // commit writes synchronously, so the next call reads the count just stored.
        ed.commit();
        return count;
    }
}
