/*
 * Shows a dialog with the current user's username and phone number and lets them copy or share a
 * short invitation text. The constructor sets the content view, then initTexts fills the userName
 * and phoneNumber fields, then initButtons wires the back, copy and share buttons. Both action
 * buttons build the text through getShareText at click time, combining those fields with the
 * checkbox state at that moment.
 */
package org.telegram.mynew.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lightcone.common.res.ToastUtil;
import com.overchunk.telegram.R;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

public class ShareContactDialog extends Dialog {


    /**
     * This context serves the clipboard lookup and is cast to Activity for sharing, so sharing
     * needs an Activity context.
     */
    private final Context context;
    private String userName;
    private String phoneNumber;

    public ShareContactDialog(Context context){
        super(context, R.style.ShareNameCard) ;
        setContentView(R.layout.share_name_card_dialog);


        this.context = context ;

        // 初始化 文字数据
        initTexts() ;

        // 初始化按钮
        initButtons() ;

    }



    /**
     * Reads the checkbox on every call. Checked, the text has three lines: the username line, the
     * contact line and "Add me on Telegram!". Unchecked, the contact line is left out.
     */
    public String getShareText() {
        CheckBox cbContact = (CheckBox) findViewById(R.id.chb_contact);

        StringBuilder sb = new StringBuilder();
        sb.append("My Telegram username is ").append(userName).append(". \n");
        if(cbContact.isChecked()){
            sb.append("My contact is ").append(phoneNumber).append(". \n");
        }
        sb.append("Add me on Telegram!");

        return sb.toString() ;
    }

    // 初始化按钮
    public void initButtons () {
        Button btnBack = (Button) findViewById(R.id.btn_share_card_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnCopyToClipboard = (Button) findViewById(R.id.btn_copy_to_clipboard);
        btnCopyToClipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API levels above Honeycomb the ClipData clipboard is used; otherwise the
                // older text-only clipboard.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

                    ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    c.setPrimaryClip(ClipData.newPlainText("Share", getShareText()));
                } else {
                    android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(getShareText());
                }
                ToastUtil.instance.show("Copied to clipboard");
            }
        });

        Button btnShareToFriend = (Button) findViewById(R.id.btn_share_to_friends);
        btnShareToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, getShareText());
                ( (Activity) context).startActivityForResult(Intent.createChooser(i,"Share to friends"),500);
                dismiss();
            }
        });
    }
    //初始化文字数据
    public void initTexts () {
        TLRPC.User user = UserConfig.getCurrentUser();
        TextView txtUserName = (TextView) findViewById(R.id.txt_user_name);
        TextView txtPhoneNumber = (TextView) findViewById(R.id.txt_contact);

        // A missing user or an empty username falls back to the localized placeholder, and that
        // placeholder also goes into the share text.
        if(user == null || user.username == null || user.username.length() == 0) {
            userName = LocaleController.getString("UsernameEmpty", R.string.UsernameEmpty);
        } else {
            userName = "@" + user.username ;
        }
        txtUserName.setText(userName);

        if(user == null || user.phone == null || user.phone.length() == 0) {
            phoneNumber = LocaleController.getString("NumberUnknown", R.string.NumberUnknown);
        } else {
            // The stored phone has no leading plus; one is added so the formatter sees an
            // international number.
            phoneNumber = PhoneFormat.getInstance().format("+" + user.phone);
        }
        txtPhoneNumber.setText(phoneNumber);
    }

}
