/*
 * Inflates the how-to-send tip layout into a standalone view whose click opens
 * SentToNonContactTipActivity on top of the given fragment.
 */
package org.telegram.mynew.View;

import android.view.View;

import com.overchunk.telegram.R;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.mynew.Activity.SentToNonContactTipActivity;
import org.telegram.ui.ActionBar.BaseFragment;

public class HowToSendTipView {

    public static View create( final BaseFragment fragment) {

        // Inflated with the application context and no parent, so the caller must add it to a
        // container.
        View  tipView = View.inflate(ApplicationLoader.applicationContext, R.layout.how_to_send_tip,null) ;
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.presentFragment(new SentToNonContactTipActivity());
            }
        });

        return tipView ;

    }
}
