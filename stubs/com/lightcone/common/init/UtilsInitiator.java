// Stand-in for the maker's utility SDK: the application context it was started with.
package com.lightcone.common.init;

import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

public class UtilsInitiator {

    public static final UtilsInitiator instance = new UtilsInitiator();

    public Context getApplicationContext() {
        return ApplicationLoader.applicationContext;
    }
}
