/*
 * Catalogue cell for a group: setData also takes a ready bitmap for the avatar and builds a share
 * text ending with the username, and add passes the username to openUrl as a link.
 */
package org.telegram.mynew.cell;

import android.content.Context;
import android.graphics.Bitmap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.ui.ActionBar.BaseFragment;

public class GroupCell extends BaseModuleCell{

	public GroupCell(Context context, BaseFragment parentFragment) {
		super(context, parentFragment);
	}
	
	public void setData(Bitmap bitmap,ModuleData data){
		super.setData(data);
		shareText="Hi,I find this interesting group from TelePal - The best Telegram App. check it now:"+username;
		avatarView.setImageBitmap(bitmap);
	}

	@Override
	protected void onAddClick() {
		super.onAddClick();
		AndroidUtilities.openUrl(parentFragment.getParentActivity(),username);
	}

	@Override
	protected void onShareClick() {
		super.onShareClick();
	}
	
	
}
