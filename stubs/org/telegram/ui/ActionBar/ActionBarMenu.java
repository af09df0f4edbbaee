// Host stand-in: the row of items on the right of the action bar.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionBarMenu extends LinearLayout {

    private final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        parentActionBar = actionBar;
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this, id, icon);
        addView(item);
        return item;
    }

    void onItemClick(int id) {
        if (parentActionBar.actionBarMenuOnItemClick != null) {
            parentActionBar.actionBarMenuOnItemClick.onItemClick(id);
        }
    }
}
