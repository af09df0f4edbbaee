/*
 * Builds a two-button tab switcher with two unread badges, all from one inflated layout that
 * callers reach through contentView. Both clicks go through setTabSelected, which tracks the
 * current button and reports whether the selection changed. The listener is called only on a
 * change, so tapping the tab that is already selected does nothing. The left tab starts selected
 * without notifying the listener. setUnreadCount updates the channel and bot badges independently
 * of the selection.
 */
package org.telegram.mynew.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.overchunk.telegram.R;

public class TabButtonView {

    private RelativeLayout channelUnreadMarkInner;
    private RelativeLayout botUnreadMarkInner;
    private TextView txtChannelUnreadCount;
    private TextView txtBotUnreadCount;

    public interface TabButtonSwitchListener {
        public void onLeftClick();
        public void onRightClick();
    }

    private Button buttonLeft;
    private Button buttonRight;
    /**
     * Null until the constructor preselects the left button; after that it always holds one of the
     * two buttons.
     */
    private Button curSelectButton;
    public View contentView;

    public TabButtonView(Context context, final TabButtonSwitchListener listener, String leftTitle, String rightTitle) {
        // Inflated without a parent; the caller adds contentView to its own view hierarchy.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_tab_switcher, null);
        buttonLeft = (Button) root.findViewById(R.id.button_left);
        buttonRight = (Button) root.findViewById(R.id.button_right);

        buttonLeft.setText(leftTitle);
        buttonRight.setText(rightTitle);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTabSelected((Button) v)) {
                    //callback
                    listener.onLeftClick();
                }
            }
        });
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTabSelected((Button) v)) {
                    //callback
                    listener.onRightClick();
                }
            }
        });
        // Called directly rather than through a click, so the listener is not notified of this
        // initial selection.
        setTabSelected(buttonLeft);
        contentView = root;

        channelUnreadMarkInner = (RelativeLayout) root.findViewById(R.id.channel_unread_mark_inner);
        botUnreadMarkInner = (RelativeLayout) root.findViewById(R.id.bot_unread_mark_inner);
        txtChannelUnreadCount = (TextView) root.findViewById(R.id.txt_channel_unread_inner);
        txtBotUnreadCount = (TextView) root.findViewById(R.id.txt_bot_unread_inner);
    }

    /**
     * When the button differs from the current one, both buttons are cleared first and then this
     * one is marked selected in white text, so exactly one button ends up selected and the other
     * stays grey. Returns false if the button is already current.
     */
    private boolean setTabSelected(Button button) {
        boolean changed = true;
        if (button != curSelectButton) {
            curSelectButton = button;
            deselectBoth();
            button.setSelected(true);
            button.setTextColor(Color.WHITE);
        } else {
            changed = false;
        }
        return changed;
    }

    private void deselectBoth() {
        buttonLeft.setSelected(false);
        buttonLeft.setTextColor(0xFF999999);
        buttonRight.setSelected(false);
        buttonRight.setTextColor(0xFF999999);
    }

    /**
     * Each count is handled on its own. A positive count shows its badge with the number up to 99,
     * and 100 or more shows "n". Zero or a negative count hides the badge with INVISIBLE, which
     * keeps its space. For example, (5, 150) shows "5" and "n".
     */
    public void setUnreadCount(int unreadChannelCount, int unreadBotCount) {
        if(unreadChannelCount > 0) {
            channelUnreadMarkInner.setVisibility(View.VISIBLE);
            txtChannelUnreadCount.setText(unreadChannelCount < 100 ? String.valueOf(unreadChannelCount) : "n");
        } else {
            channelUnreadMarkInner.setVisibility(View.INVISIBLE);
        }

        if(unreadBotCount > 0) {
            botUnreadMarkInner.setVisibility(View.VISIBLE);
            txtBotUnreadCount.setText(unreadBotCount < 100 ? String.valueOf(unreadBotCount) : "n");
        } else {
            botUnreadMarkInner.setVisibility(View.INVISIBLE);
        }
    }

}
