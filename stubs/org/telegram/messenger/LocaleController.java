// Host stand-in: the client's string lookup, here straight from the app's resources.
package org.telegram.messenger;

public class LocaleController {

    public static boolean isRTL = false;

    /**
     * The key is ignored and no language pack applies, unlike the client.
     */
    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }
}
