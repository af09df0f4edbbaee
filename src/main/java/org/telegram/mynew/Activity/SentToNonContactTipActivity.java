/*
 * Shows a static tip screen inflated from a layout, with a back button and a card that opens the
 * user "spambot".
 */
package org.telegram.mynew.Activity;

import android.content.Context;
import android.view.View;

import com.overchunk.telegram.R;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class SentToNonContactTipActivity extends BaseFragment {

    @Override
    public View createView(final Context context) {
        actionBar.setTitle("Sent to non-contacts");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);

        // The layout must contain spam_bot_name_card, because the listener below is set on that
        // view without a null check.
        fragmentView = View.inflate(context, R.layout.activity_send_to_non_contact, null);

        View v = fragmentView.findViewById(R.id.spam_bot_name_card);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user named "spambot" from this fragment, passing 1 as the third
                // argument.
                MessagesController.openByUserName("spambot", SentToNonContactTipActivity.this, 1);
            }
        });

        return fragmentView;
    }
}
