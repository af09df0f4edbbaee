// Host stand-in: an empty screen with the host's title, to show that it was opened.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChannelCreateActivity extends BaseFragment {

    public ChannelCreateActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("New Channel");
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
