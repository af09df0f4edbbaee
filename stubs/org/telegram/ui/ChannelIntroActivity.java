// Host stand-in: an empty screen with the host's title, to show that it was opened.
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChannelIntroActivity extends BaseFragment {

    @Override
    public View createView(Context context) {
        actionBar.setTitle("What is a Channel?");
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
