// Stand-in for the maker's ad SDK: the test-device hashes; none here.
package com.lightcone.adproject.fbnative.test;

public class FbTestDevice {
    public static final String[] list = {};
}
