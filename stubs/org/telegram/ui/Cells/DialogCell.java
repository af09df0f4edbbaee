// Host stand-in: a chat-list row showing the dialog's chat or user name.
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.TLRPC;

public class DialogCell extends TextView {

    public boolean useSeparator;

    public DialogCell(Context context, RecyclerView.Adapter.AdapterExtra adapter) {
        super(context);
        setTextSize(17);
    }

    public void setDialogSelected(boolean selected) {
        setSelected(selected);
    }

    /**
     * Shows only the name; the client's cell also draws the last message and its time.
     */
    public void setDialog(TLRPC.Dialog dialog, int index, int type) {
        int lowerId = (int) dialog.id;
        TLRPC.Chat chat = lowerId < 0 ? MessagesController.getInstance().getChat(-lowerId) : null;
        TLRPC.User user = lowerId > 0 ? MessagesController.getInstance().getUser(lowerId) : null;
        setText(chat != null ? chat.title : user != null ? user.first_name : String.valueOf(dialog.id));
    }
}
