/*
 * A favorites screen with two tabs: bookmarked picture paths from ImageBookmarksController shown
 * in a GridView, and saved GIFs from that controller's recentImages list shown in a
 * RecyclerListView laid out by a FlowLayoutManager. Both lists sit in one FrameLayout, and
 * selectTab swaps which one is visible. Edit mode is toggled from the action bar and shares one
 * position-keyed selection map between the tabs, so switching tabs or toggling edit mode clears
 * it. The delete button commits the selection through overEditMode, which rewrites the picture
 * list or unsaves GIFs and then posts a NotificationCenter update. New items arrive from the
 * system image picker (pictures) or from PhotoPickerActivity (GIFs).
 */
package org.telegram.mynew.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.overchunk.telegram.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.mynew.ImageBookmarksController;
import org.telegram.mynew.ImageGridItem;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.CheckContextLinkCell;
import org.telegram.ui.Cells.ContextLinkCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmojiView;
import org.telegram.ui.Components.FlowLayoutManager;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.Size;
import org.telegram.ui.PhotoPickerActivity;

public class ImageManagerActivity extends BaseFragment {
	private ImageView imageTab;
	private ImageView gifTab;
	private RelativeLayout bottomBar;
	private GridView mGridView;
	private GridAdapter mGridAdapter;
	private GifsAdapter mGifsAdapter;
	/**
	 * Toggled by menu item 1 and reset by selectTab and overEditMode; both adapters read it at
	 * bind time to show or hide the check state.
	 */
	private Boolean isEditMode = false;
	/**
	 * Maps an item position in the current tab to its checked state, where a missing key means
	 * unchecked; keys are positions, not item identities, so the map is cleared whenever the tab
	 * or the underlying list changes.
	 */
	private Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private ImageView delBtn;
	private TextView delTextView;
	private TextView totTextView;
	private TextView toChannel;
	private TextView toAlbum;
	/**
	 * Request code for the gallery pick; onActivityResultFragment matches results against it.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private RecyclerListView mGifView;
	private FrameLayout gridsFrameLayout;
	private FlowLayoutManager flowLayoutManager;

	private final int TAB_PIC = 1;
	private final int TAB_GIF = 2;
	private int currentTab = TAB_PIC;

	/**
	 * Reads the count from whichever adapter belongs to the current tab; it runs at view creation
	 * and on entering edit mode.
	 */
	private void setTotalNum() {
		if (currentTab == TAB_PIC) {
			totTextView.setText("Total:" + mGridAdapter.getCount());
		} else if (currentTab == TAB_GIF) {
			totTextView.setText("Total:" + mGifsAdapter.getItemCount());
		}
	}

	/**
	 * Counts true entries only for positions 0..count-1, so stale keys past the end are ignored;
	 * e.g. 4 items with map {0:true, 2:false, 3:true} show "Delete(2)".
	 */
	private void setDeleteNum() {
		int delNum = 0;
		if (currentTab == TAB_PIC) {
			for (int i = 0; i < mGridView.getCount(); i++) {
				Boolean nowState = mSelectMap.get(i) == null ? false : mSelectMap.get(i);
				if (nowState) {
					delNum++;
				}
			}
		} else {
			for (int i = 0; i < mGifsAdapter.getItemCount(); i++) {
				Boolean nowState = mSelectMap.get(i) == null ? false : mSelectMap.get(i);
				if (nowState) {
					delNum++;
				}
			}
		}
		delTextView.setText("Delete(" + delNum + ")");
	}

	/**
	 * Applies the selection and leaves edit mode; for pictures it keeps the unchecked paths, e.g.
	 * paths [a,b,c] with {1:true} are stored as [a,c].
	 */
	private void overEditMode() {
		isEditMode = false;
		bottomBar.setVisibility(View.GONE);
		if (currentTab == TAB_PIC) {
			ArrayList<String> pathArr = ImageBookmarksController.getInstance().getPathArr(ApplicationLoader.applicationContext);
			ArrayList<String> retArr = new ArrayList<String>();
			for (int i = 0; i < pathArr.size(); i++) {
				if (mSelectMap.get(i) == null ? true : !mSelectMap.get(i)) {
					retArr.add(pathArr.get(i));
				}
			}
			ImageBookmarksController.getInstance().setPathArr(retArr, ApplicationLoader.applicationContext);
			NotificationCenter.getInstance().postNotificationName(NotificationCenter.imageFavoriteUpdated);
			mSelectMap.clear();
			mGridAdapter.notifyDataSetChanged();
		} else if (currentTab == TAB_GIF) {
			final ArrayList<MediaController.SearchImage> recentImages = ImageBookmarksController.getInstance().recentImages;
			// Walks backwards so that removing item i does not shift the lower indices still to be
			// matched against mSelectMap; a forward walk would remove the wrong items after the
			// first removal.
			for (int i = recentImages.size() - 1; i >= 0; i--) {
				if (mSelectMap.get(i) != null && mSelectMap.get(i)) {
					MediaController.SearchImage searchImage = recentImages.get(i);
					recentImages.remove(searchImage);
					// Asks the server to unsave the GIF, identified by its document id and access
					// hash; the response and any error are ignored.
					TLRPC.TL_messages_saveGif req = new TLRPC.TL_messages_saveGif();
					req.id = new TLRPC.TL_inputDocument();
					req.id.id = searchImage.document.id;
					req.id.access_hash = searchImage.document.access_hash;
					req.unsave = true;
					ConnectionsManager.getInstance().sendRequest(req, new RequestDelegate() {
						@Override
						public void run(TLObject response, TLRPC.TL_error error) {

						}
					});
					// Also drops the entry from local storage so it does not come back from the
					// stored recent list.
					MessagesStorage.getInstance().removeWebRecent(searchImage);
				}
			}
			NotificationCenter.getInstance().postNotificationName(NotificationCenter.recentImagesUpdated);
			// Cleared before notifyDataSetChanged so the rebind does not apply old checks to items
			// that have shifted into the removed positions.
			mSelectMap.clear();
			mGifsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View createView(Context context) {
		fragmentView = View.inflate(context, R.layout.image_activity, null);

		actionBar.setTitle("Favorite Emoticons");
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		// Item id 1 is the edit toggle handled below; -1 is the back button.
		actionBar.createMenu().addItem(1, R.drawable.nav_edit);

		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			public void onItemClick(int id) {
				if (id == -1) {
					finishFragment();
				} else if (id == 1) {
					// Selection is cleared on both entering and leaving, so each edit session
					// starts with nothing checked.
					isEditMode = !isEditMode;
					if (isEditMode) {
						setTotalNum();
						setDeleteNum();
						bottomBar.setVisibility(View.VISIBLE);
					} else {
						bottomBar.setVisibility(View.GONE);
					}
					mSelectMap.clear();
					if (currentTab == TAB_PIC) {
						mGridAdapter.notifyDataSetChanged();
					} else if (currentTab == TAB_GIF) {
						mGifsAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		bottomBar = (RelativeLayout) fragmentView.findViewById(R.id.bottom_bar);
		mGridView = (GridView) fragmentView.findViewById(R.id.image_activity_gridview);
		gridsFrameLayout = (FrameLayout) fragmentView.findViewById(R.id.gridsFrameLayout);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter = new GridAdapter(context);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Taps outside edit mode do nothing; in edit mode the tapped view is updated
				// directly instead of rebinding the grid.
				if (isEditMode) {
					Boolean nowState = mSelectMap.get(position) == null ? false : mSelectMap.get(position);
					mSelectMap.put(position, !nowState);
					setDeleteNum();
					((ImageGridItem) v).setChecked(!nowState);
				}
			}
		});

		// Built in code and stacked over the XML grid in the same FrameLayout; the two are shown
		// or hidden by visibility alone.
		mGifView = new RecyclerListView(ApplicationLoader.applicationContext);
		gridsFrameLayout.addView(mGifView);
		mGifView.setAdapter(mGifsAdapter = new GifsAdapter(ApplicationLoader.applicationContext));
		// Gives the flow layout each GIF's natural size. It starts from the thumbnail size, or 100
		// when there is no thumbnail or a dimension is 0, and the first image-size or video
		// attribute then overrides it; e.g. thumb 90x50 with a 320x180 video attribute yields
		// 320x180. One Size instance is reused for every call, so each result is overwritten by
		// the next.
		mGifView.setLayoutManager(flowLayoutManager = new FlowLayoutManager() {
			private Size size = new Size();

			@Override
			protected Size getSizeForItem(int i) {
				final TLRPC.Document document = ImageBookmarksController.getInstance().recentImages.get(i).document;
				size.width = document.thumb != null && document.thumb.w != 0 ? document.thumb.w : 100;
				size.height = document.thumb != null && document.thumb.h != 0 ? document.thumb.h : 100;
				for (int b = 0; b < document.attributes.size(); b++) {
					TLRPC.DocumentAttribute attribute = document.attributes.get(b);
					if (attribute instanceof TLRPC.TL_documentAttributeImageSize || attribute instanceof TLRPC.TL_documentAttributeVideo) {
						size.width = attribute.w;
						size.height = attribute.h;
						break;
					}
				}
				return size;
			}
		});

		// Hidden at first because currentTab starts as TAB_PIC.
		mGifView.setVisibility(View.INVISIBLE);

		imageTab = (ImageView) fragmentView.findViewById(R.id.mImgTab);
		gifTab = (ImageView) fragmentView.findViewById(R.id.mGifTab);
		imageTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(TAB_PIC);
			}
		});
		gifTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(TAB_GIF);
			}
		});

		toChannel = (TextView) fragmentView.findViewById(R.id.toChannel);
		toChannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens only when EmojiView.parentFragment is set, and that fragment is
				// cast to ChatActivity for it; otherwise the click only schedules the tab switch
				// and finishes this fragment.
				if (EmojiView.parentFragment != null) {
					final HashMap<Integer, MediaController.PhotoEntry> selectedPhotos = new HashMap<Integer, MediaController.PhotoEntry>();
					final HashMap<String, MediaController.SearchImage> selectedWebPhotos = new HashMap<String, MediaController.SearchImage>();
					final ArrayList<MediaController.SearchImage> recentImages = new ArrayList<MediaController.SearchImage>();

					PhotoPickerActivity fragment = new PhotoPickerActivity(1, null, selectedPhotos, selectedWebPhotos, recentImages, false, (ChatActivity) EmojiView.parentFragment);
					fragment.setDoneButtonText("ADD");
					fragment.setDelegate(new PhotoPickerActivity.PhotoPickerActivityDelegate() {
						private boolean sendPressed = false;

						@Override
						public void selectedPhotosChanged() {
						}

						@Override
						public void actionButtonPressed(boolean canceled) {
							// On confirm, only entries of type 1 that have a document are saved to
							// the account, added to the controller's GIF list and then stored
							// locally in one putWebRecent batch.
							if (!canceled) {
								ArrayList<MediaController.SearchImage> gifList = new ArrayList<MediaController.SearchImage>();
								ArrayList<MediaController.SearchImage> recentAddList = new ArrayList<MediaController.SearchImage>();
								for (MediaController.SearchImage gif : selectedWebPhotos.values()) {
									if (gif.type == 1 && gif.document != null) {
										gifList.add(gif);
										MessagesController.getInstance().saveGif(gif.document);
										ImageBookmarksController.getInstance().addRecentGif(gif);
										mGifsAdapter.notifyDataSetChanged();
										recentAddList.add(gif);
									}
								}
								MessagesStorage.getInstance().putWebRecent(recentAddList);

							}
						}

						@Override
						public boolean didSelectVideo(String path) {
							return false;
						}
					});
					presentFragment(fragment);
				}
				// Posts a switch to the GIF tab 1000 ms later on the current thread's looper,
				// while this fragment is finished straight away.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						selectTab(TAB_GIF);
					}
				}, 1000);
				ImageManagerActivity.this.finishFragment();
			}
		});

		toAlbum = (TextView) fragmentView.findViewById(R.id.toAlbum);
		toAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system picker over external images; the chosen item comes back through
				// onActivityResultFragment.
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			}
		});
		delBtn = (ImageView) fragmentView.findViewById(R.id.action_bar_delete);
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deleting commits the selection and also leaves edit mode.
				overEditMode();
			}
		});
		totTextView = (TextView) fragmentView.findViewById(R.id.action_bar_tot_text);
		delTextView = (TextView) fragmentView.findViewById(R.id.action_bar_delete_text);
		setTotalNum();
		return fragmentView;
	}

	/**
	 * Does nothing when the requested tab is already current; otherwise it drops the selection and
	 * edit mode, because positions in mSelectMap belong to one tab only, and then swaps the tab
	 * icons and the visible list.
	 */
	public void selectTab(int tabIndex) {
		if (tabIndex == TAB_PIC) {
			if (currentTab != TAB_PIC) {
				currentTab = TAB_PIC;
				mSelectMap.clear();
				isEditMode = false;
				bottomBar.setVisibility(View.GONE);
				mGridAdapter.notifyDataSetChanged();
				imageTab.setImageResource(R.drawable.btn_pic_selected);
				gifTab.setImageResource(R.drawable.btn_gif_default);
				mGridView.setVisibility(View.VISIBLE);
				mGifView.setVisibility(View.INVISIBLE);
			}
		} else if (tabIndex == TAB_GIF) {
			if (currentTab != TAB_GIF) {
				currentTab = TAB_GIF;
				mSelectMap.clear();
				isEditMode = false;
				bottomBar.setVisibility(View.GONE);
				mGifsAdapter.notifyDataSetChanged();
				imageTab.setImageResource(R.drawable.btn_pic_def);
				gifTab.setImageResource(R.drawable.btn_gif_selected);
				mGridView.setVisibility(View.INVISIBLE);
				mGifView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {

		// Any result for this request returns to the picture tab, even a cancelled one.
		if (requestCode == RESULT_LOAD_IMAGE) {
			selectTab(TAB_PIC);
		}
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// Resolves the content Uri to a file path by querying the media DATA column.
			Cursor cursor = getParentActivity().getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				// Reads the file path from the DATA column of the first row only; with no row or
				// no such column nothing is added.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex != -1) {
					String picturePath = cursor.getString(columnIndex);
					ImageBookmarksController.getInstance().addImageBookmarks(picturePath, ApplicationLoader.applicationContext);
					mGridAdapter.notifyDataSetChanged();
					NotificationCenter.getInstance().postNotificationName(NotificationCenter.imageFavoriteUpdated);
				}
				cursor.close();
			}
		}
	}

	/**
	 * Binds straight to the controller's shared recentImages list, so its count and positions
	 * change as soon as that list is edited.
	 */
	private class GifsAdapter extends RecyclerView.Adapter {
		private Context mContext;

		public GifsAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getItemCount() {
			return ImageBookmarksController.getInstance().recentImages.size();
		}

		@Override
		public long getItemId(int i) {
			// Ids are positions, matching the position keys of mSelectMap.
			return i;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Each row is a ContextLinkCell wrapped in a cell that can show a check state.
			CheckContextLinkCell view = new CheckContextLinkCell(mContext, new ContextLinkCell(mContext));
			return new Holder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
			final MediaController.SearchImage photoEntry = ImageBookmarksController.getInstance().recentImages.get(i);
			if (photoEntry.document != null) {
				final CheckContextLinkCell cell = (CheckContextLinkCell) viewHolder.itemView;
				// The second argument is true for every row except the last one, as reported by
				// the flow layout manager.
				cell.setGif(photoEntry.document, flowLayoutManager.getRowOfIndex(i) != flowLayoutManager.getRowCount() - 1);
				cell.setEditMode(isEditMode);
				cell.setChecked(mSelectMap.get(i) != null ? mSelectMap.get(i) : false);
				// The listener captures the position at bind time and toggles that key in
				// mSelectMap.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isEditMode) {
							Boolean nowState = mSelectMap.get(i) == null ? false : mSelectMap.get(i);
							mSelectMap.put(i, !nowState);
							setDeleteNum();
							((CheckContextLinkCell) v).setChecked(!nowState);
						}
					}
				});
			}
		}

		private class Holder extends RecyclerView.ViewHolder {

			public Holder(View itemView) {
				super(itemView);
			}
		}
	}


	/**
	 * Re-reads the path list from the controller on every count request, so deletes and additions
	 * show after notifyDataSetChanged.
	 */
	private class GridAdapter extends BaseAdapter {
		private Context mContext;

		public GridAdapter(Context ctx) {
			mContext = ctx;
		}

		public int getCount() {
			return ImageBookmarksController.getInstance().getPathArr(mContext).size();
		}

		/**
		 * The item is just the position, and getView uses nothing else.
		 */
		public Integer getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageGridItem item;

			if (convertView == null) {
				item = new ImageGridItem(mContext);
			} else {
				item = (ImageGridItem) convertView;
			}
			// Only the position is handed to the cell; the edit flag and the checked state from
			// mSelectMap are set on every bind, so a recycled view keeps no old check.
			item.setImgPathId(position);
			item.setSelceted(isEditMode);
			item.setChecked(mSelectMap.get(position) == null ? false : mSelectMap.get(position));
			return item;
		}

	}
}
