// Ad-service stand-in: the test devices, only kept.
package com.facebook.ads;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    /**
     * Only stored here; the SDK serves test ads to listed devices.
     */
    public static void addTestDevices(Collection<String> devices) {
        testDevices.addAll(devices);
    }
}
