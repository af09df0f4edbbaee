// Stand-in for the maker's utility SDK: a short toast.
package com.lightcone.common.res;

import android.widget.Toast;

import com.lightcone.common.init.UtilsInitiator;

public class ToastUtil {

    public static final ToastUtil instance = new ToastUtil();

    public void show(String text) {
        Toast.makeText(UtilsInitiator.instance.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
