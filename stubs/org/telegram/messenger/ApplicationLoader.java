// Host stand-in: the client's Application (the manifest names it); keeps the app context and
// starts xUtils.
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import org.xutils.x;

public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        x.Ext.init(this);
    }
}
