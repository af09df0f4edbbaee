// Host stand-in: a chat screen; shows the chat's name and the text put into its message field.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class ChatActivity extends BaseFragment {

    private EditText messageEditText;
    private String messageText;

    public ChatActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        TLRPC.User user = MessagesController.getInstance().getUser(arguments.getInt("user_id"));
        TLRPC.Chat chat = MessagesController.getInstance().getChat(arguments.getInt("chat_id"));
        actionBar.setTitle(user != null ? user.username : chat != null ? chat.title : "Chat");
        messageEditText = new EditText(context);
        messageEditText.setText(messageText);
        fragmentView = messageEditText;
        return fragmentView;
    }

    public void setMessageEditText(String text) {
        messageText = text;
        if (messageEditText != null) {
            messageEditText.setText(text);
        }
    }
}
