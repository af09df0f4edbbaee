// Host stand-in: an action-bar item; a click calls the bar's onItemClick with its id, or, as a
// search field, opens and closes a text field whose typing reaches the search listener.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenuItem extends LinearLayout {

    public static class ActionBarMenuItemSearchListener {
        public void onSearchExpand() {
        }

        public boolean canCollapseSearch() {
            return true;
        }

        public void onSearchCollapse() {
        }

        public void onTextChanged(EditText editText) {
        }

        public void onSearchPressed(EditText editText) {
        }
    }

    private EditText searchField;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context, final ActionBarMenu menu, final int id, int icon) {
        super(context);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        iconView.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
        addView(iconView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchField == null) {
                    menu.onItemClick(id);
                } else {
                    toggleSearch();
                }
            }
        });
    }

    public ActionBarMenuItem setIsSearchField(boolean value) {
        if (value && searchField == null) {
            searchField = new EditText(getContext());
            searchField.setVisibility(GONE);
            // No editor-action listener is set, so onSearchPressed is never called here; the
            // client's item calls it when the keyboard's search action is pressed.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null && searchField.getVisibility() == VISIBLE) {
                        listener.onTextChanged(searchField);
                    }
                }
            });
            addView(searchField, 0, new LayoutParams(AndroidUtilities.dp(160), LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public EditText getSearchField() {
        return searchField;
    }

    public void setActionBarMenuItemSearchListener(ActionBarMenuItemSearchListener listener) {
        this.listener = listener;
    }

    private void toggleSearch() {
        if (searchField.getVisibility() == VISIBLE) {
            if (listener == null || listener.canCollapseSearch()) {
                searchField.setVisibility(GONE);
                searchField.setText("");
                if (listener != null) {
                    listener.onSearchCollapse();
                }
            }
        } else {
            searchField.setVisibility(VISIBLE);
            searchField.requestFocus();
            if (listener != null) {
                listener.onSearchExpand();
            }
        }
    }
}
