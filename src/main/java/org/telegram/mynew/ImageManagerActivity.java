/*
 * Shows saved image bookmark paths in a grid, lets the user add one from the device gallery and
 * remove several at once. The grid adapter rereads the path list from ImageBookmarksController on
 * every count, and selection flags live in mSelectMap keyed by grid position. The edit button
 * enters edit mode, where taps toggle selection and the bottom bar shows counts. Leaving edit mode
 * or pressing delete keeps only unselected paths, writes them back and refreshes both this grid
 * and the controller's myImageAdapter. A gallery pick is resolved to a file path and appended.
 */
package org.telegram.mynew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.overchunk.telegram.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.EmojiView;

public class ImageManagerActivity extends Activity {

	private GridView mGridView;
	private GridAdapter mGridAdapter;
	private Boolean isEditMode = false;
	/**
	 * Selection flags keyed by grid position, which equals the index in the controller's path
	 * list; a missing key counts as unselected.
	 */
	private Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private RelativeLayout bottomBar;
	private TextView totTextView, delTextView;
	private TextView toChannel, toAlbum;
	private ImageView editBtn, delBtn;
	private BaseFragment baseFragment;
	/**
	 * Request code for the gallery pick, matched again in onActivityResult.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	
	private void setTotalNum() {
		int totalNum = ImageBookmarksController.getInstance().getPathArr(this).size();
		totTextView.setText("Total:" + totalNum);
	}
	/**
	 * Counts true flags over current grid positions only, e.g. {0:true, 1:false, 2:true} gives
	 * "Delete(2)"; keys at or past getCount are ignored.
	 */
	private void setDeleteNum() {
		int delNum = 0;
		for (int i = 0; i < mGridView.getCount(); ++ i) {
			Boolean b = mSelectMap.get(i) == null ? false : mSelectMap.get(i);
			if (b) {
				++ delNum;
			}
		}
		delTextView.setText("Delete(" + delNum + ")");
	}
	/**
	 * Rebuilds the list from positions whose flag is absent or false, so the map's positions must
	 * still line up with the list read here.
	 */
	private void overEditMode() {
		isEditMode = false;
		ArrayList<String> pathArr = ImageBookmarksController.getInstance().getPathArr(this);
		ArrayList<String> retArr = new ArrayList<String>();
		for (int i = 0; i < pathArr.size(); ++ i) {
			// Absent means unselected, so such paths are kept.
			Boolean b = mSelectMap.get(i) == null ? true : !mSelectMap.get(i);
			if (b) {
				retArr.add(pathArr.get(i));
			}
		}
		ImageBookmarksController.getInstance().setPathArr(retArr, this);
		bottomBar.setVisibility(View.GONE);
		// Cleared after the rewrite because old positions no longer point at the same paths.
		mSelectMap.clear();
		mGridAdapter.notifyDataSetChanged();
		// The controller's own adapter also reads this list, so it must redraw too.
		ImageBookmarksController.getInstance().myImageAdapter.notifyDataSetChanged();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.image_activity);
		
		mGridView = (GridView) findViewById(R.id.image_activity_gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		mGridAdapter = new GridAdapter(this);
		
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Outside edit mode a tap does nothing.
				if (isEditMode) {
					Boolean b = mSelectMap.get(position) == null ? false : mSelectMap.get(position);
					mSelectMap.put(position, !b);
					setDeleteNum();
					mGridAdapter.notifyDataSetChanged();
				}
			}
		});
		
		
		ImageView backBtn = (ImageView) findViewById(R.id.title_bar_left_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		editBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		editBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				isEditMode = !isEditMode;
				if (isEditMode) {
					setTotalNum();
					setDeleteNum();
					bottomBar.setVisibility(View.VISIBLE);
					// Selection starts empty on each entry into edit mode.
					mSelectMap.clear();
					mGridAdapter.notifyDataSetChanged();
				} else {
					// Toggling edit mode off commits the removal, the same as the delete button.
					overEditMode();
				}
			}
		});


		toChannel = (TextView) findViewById(R.id.toChannel);
		toChannel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// parentFragment is a static field on EmojiView; when it is null the channel is
				// not opened but the screen still closes.
				if(EmojiView.parentFragment!=null) {
					MessagesController.getInstance().openByUserName("gifschannel", EmojiView.parentFragment, 0);
				}
				finish();
			}
		});

		toAlbum = (TextView) findViewById(R.id.toAlbum);
		toAlbum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});

		delBtn = (ImageView) findViewById(R.id.action_bar_delete);
		delBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				overEditMode();
			}
		});
		// Only used once a click fires, except setTotalNum below, which needs totTextView assigned
		// first.
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		totTextView = (TextView) findViewById(R.id.action_bar_tot_text);
		delTextView = (TextView) findViewById(R.id.action_bar_delete_text);
		setTotalNum();
	}

	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Ignores cancelled picks and results without data.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			// Asks the media store for its DATA column, the file path of the picked image.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver()
					.query(selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// with no row or no such column nothing is added
				if (cursor.moveToFirst() && columnIndex != -1) {
					String picturePath = cursor.getString(columnIndex);

					ImageBookmarksController.getInstance().addImageBookmarks(picturePath, this);
					this.mGridAdapter.notifyDataSetChanged();
				}

				// Closed whether or not a row was read.
				cursor.close();
			}
		}
	}


	private class GridAdapter extends BaseAdapter{
		private Context mContext;
		
		public GridAdapter(Context ctx) {
			mContext = ctx;
		}
		
		public int getCount() {
			// Read from the controller each time, so additions and removals there show after
			// notifyDataSetChanged.
			return ImageBookmarksController.getInstance().getPathArr(mContext).size();
		}
		
		public Integer getItem(int position) {
			// The item is the position itself; each cell loads its image by that index.
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageGridItem item;
			// getView only ever returns ImageGridItem, so a recycled view can be cast back to it.
			if (convertView == null) {
				item = new ImageGridItem(mContext);
			} else {
				item = (ImageGridItem) convertView;
			}

			item.setImgPathId(position);
			// Edit state and checked state are reapplied on every bind since a recycled view still
			// carries its previous position's state.
			item.setSelceted(isEditMode);
			item.setChecked(mSelectMap.get(position) == null ? false : mSelectMap.get(position));
			return item;
		}
	}
}
