/*
 * Catalogue cell for a channel or a bot, chosen by the moduleType passed in. setData must run
 * before add is clicked, because it keeps the user or chat object, builds the share text from the
 * username and feeds the extra avatar view. Add opens the channel by username, or a chat with the
 * bot by user id. Both buttons also send an analytics event.
 */
package org.telegram.mynew.cell;

import android.content.Context;
import android.os.Bundle;

import com.lightcone.googleanalysis.GaManager;

import org.telegram.messenger.MessagesController;
import org.telegram.mynew.View.CustomAvatarView;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class ModuleCell extends BaseModuleCell {

	private TLObject tlObject; //对应的User或者Chat对象

	private CustomAvatarView customAvatarView;
	public ModuleCell(Context context,  BaseFragment parentFragment, int moduleType) {
		super(context, parentFragment);
		this.moduleType = moduleType;
		customAvatarView = new CustomAvatarView(context);
		// Added after the inflated layout, so it is drawn on top of it.
		addView(customAvatarView);
	}
	
	public void setData(TLObject object,ModuleData data) {
		super.setData(data);
		this.tlObject=object;
		if (moduleType == ModuleType.CHANNEL) {
			shareText="Check this interesting channel:@"+username+"\nFind more stickers,channels and bots, you can download Telepal for Telegram Messenger:IOS http://apps.example/ios\nAndroid http://apps.example/android";
		} else {
			shareText="Check this interesting bot:@"+username+"\nFind more stickers,channels and bots, you can download Telepal for Telegram Messenger:IOS http://apps.example/ios\nAndroid http://apps.example/android";
		}
		// The title from the data is replaced by the object's username when the object is a User
		// or Chat; any other object keeps data.title.
		if(object instanceof TLRPC.User){
			titleTV.setText(((TLRPC.User) object).username); 
		}else if(object instanceof TLRPC.Chat){
			titleTV.setText(((TLRPC.Chat) object).username);
		}
		customAvatarView.setData(object,username);
	}
	
	
	@Override
	protected void onAddClick() {
		super.onAddClick();
		if (moduleType == ModuleType.CHANNEL) { //channel
			GaManager.sendEvent("channel_add_click");
			MessagesController.getInstance().openByUserName(username, parentFragment, 0);
		} else { //bot
			GaManager.sendEvent("bot_add_click");
			Bundle args = new Bundle();
			// Relies on setData having stored a TLRPC.User for bot cells; the chat opens only if
			// checkCanOpenChat allows it.
			args.putInt("user_id", ((TLRPC.User)tlObject).id);
			if (MessagesController.checkCanOpenChat(args, parentFragment)) {
				parentFragment.presentFragment(new ChatActivity(args));
			}
		}
	}

	@Override
	protected void onShareClick() {
		// super opens the dialog picker before the event is sent.
		super.onShareClick();
		if (moduleType == ModuleType.CHANNEL) {
			GaManager.sendEvent("channel_share_click");
		}else{						
			GaManager.sendEvent("bot_share_click");
		}
		
	}

}
