// Host stand-in: the chat list, here one row a dialog; a tap hands the dialog to the delegate.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;

public class DialogsActivity extends BaseFragment {

    public interface MessagesActivityDelegate {
        void didSelectDialog(DialogsActivity fragment, long dialog_id, boolean param);
    }

    private MessagesActivityDelegate delegate;
    private String searchString;

    public DialogsActivity(Bundle args) {
        super(args);
    }

    public void setDelegate(MessagesActivityDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSearchString(String string) {
        searchString = string;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(arguments != null && arguments.getString("shareString") != null ? arguments.getString("shareString") : "Chats");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The search text only fills this field and the rows below are not filtered by it, while
        // the client's chat list opens in search mode for it.
        if (searchString != null) {
            EditText searchField = new EditText(context);
            searchField.setText(searchString);
            layout.addView(searchField);
        }
        for (final TLRPC.Dialog dialog : MessagesController.getInstance().dialogs) {
            DialogCell cell = new DialogCell(context, null);
            cell.setDialog(dialog, 0, 0);
            cell.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.didSelectDialog(DialogsActivity.this, dialog.id, true);
                    }
                }
            });
            layout.addView(cell);
        }
        fragmentView = layout;
        return fragmentView;
    }
}
