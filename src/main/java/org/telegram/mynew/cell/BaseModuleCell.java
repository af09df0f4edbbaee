/*
 * Shows one catalogue entry (title, category, detail and avatar) with add and share buttons, and
 * runs the share flow its subclasses reuse. setData fills the text views, while subclasses set
 * shareText, moduleType and the avatar and override onAddClick. Share opens a dialog picker with
 * this cell as its delegate. When a dialog is picked, didSelectDialog opens that chat with
 * shareText already typed in, then closes the picker.
 */
package org.telegram.mynew.cell;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.overchunk.telegram.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class BaseModuleCell extends FrameLayout implements DialogsActivity.MessagesActivityDelegate,View.OnClickListener{
	
	protected TextView titleTV;
	private TextView categoryTV;
	private TextView detailTV;
	private Button addButton;
	private Button shareButton;
	
	protected ImageView avatarView;
	protected	String username;
	protected BaseFragment parentFragment;
	/**
	 * Text put into the chat input after a dialog is picked; it stays null until a subclass's
	 * setData assigns it.
	 */
	protected	String shareText;
	/** ModuleType.CHANNEL, otherwise bot. */
	protected int moduleType;
	
	public BaseModuleCell(Context context, BaseFragment parentFragment) {
		super(context);
		this.parentFragment=parentFragment;
		LayoutInflater inflater=LayoutInflater.from(context);
		// Inflated without a parent, so its layout params come from the createFrame call at the
		// end of the constructor.
		RelativeLayout v= (RelativeLayout) inflater.inflate(R.layout.layout_module_cell,null);
		titleTV= (TextView) v.findViewById(R.id.textView1);
		categoryTV= (TextView) v.findViewById(R.id.textView2);
		detailTV= (TextView) v.findViewById(R.id.textView3);
		addButton= (Button) v.findViewById(R.id.add);
		shareButton= (Button) v.findViewById(R.id.share);
		avatarView= (ImageView)v.findViewById(R.id.avatarView);
		addButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		addView(v,LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
	}
	
	public void setData(ModuleData data) {
		this.username=data.username;
		titleTV.setText(data.title);
		categoryTV.setText(data.catagory);
		detailTV.setText(data.detail);
	}
	
	@Override
	public void didSelectDialog(DialogsActivity fragment, long dialog_id,
			boolean param) {
		// The low 32 bits pick the target: a positive value is a user id, and a negative value is
		// a negated chat id, so -42 gives chat_id 42. Zero opens nothing but still closes the
		// picker.
		int lower_part = (int) dialog_id;
		if (lower_part != 0) {
			Bundle args = new Bundle();
			args.putBoolean("scrollToTopOnResume", false);
			if (lower_part > 0) {
				args.putInt("user_id", lower_part);
			} else if (lower_part < 0) {
				args.putInt("chat_id", -lower_part);
			}
			if (!MessagesController.checkCanOpenChat(args, fragment)) {
				return;
			}
			ChatActivity chatActivity = new ChatActivity(args);
			// The text is set only once the chat was actually presented; on phones the parent
			// fragment is then dropped from the back stack.
			if (parentFragment.presentFragment(chatActivity, true)) {
				chatActivity.setMessageEditText(shareText);
				if (!AndroidUtilities.isTablet()) {
					parentFragment.removeSelfFromStack();
				}
			}
		}

		// Reached on every path except a refused checkCanOpenChat, which returns first and leaves
		// the picker unfinished.
		fragment.finishFragment();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.add){
			onAddClick();
		}else if(v.getId()==R.id.share){
			onShareClick();
		}
	}

	/**
	 * Empty here; subclasses override it and call super first.
	 */
	protected void onAddClick(){
		
	}

	protected void onShareClick() {
		Bundle args = new Bundle();
		args.putBoolean("onlySelect", true);
		// onlySelect puts the dialog list into pick mode; any moduleType other than CHANNEL gets
		// the bot prompt.
		args.putInt("dialogsType", 1);
		if (moduleType==ModuleType.CHANNEL) {
			args.putString("shareString", "Share the channel to your Telegram friends");
		} else {
			args.putString("shareString", "Share the bot to your Telegram friends");
		}
		
		DialogsActivity selectFrag = new DialogsActivity(args);
		selectFrag.setDelegate(this);
		parentFragment.presentFragment(selectFrag);
		
	}
}
