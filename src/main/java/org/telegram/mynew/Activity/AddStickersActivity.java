/*
 * Shows a searchable list of sticker sets and lets the user add one by tapping its button. On
 * creation it shows any cached copy of the JSON list at once, then downloads a fresh copy on a
 * background thread and reloads it on the UI thread. The list is only replaced when its contents
 * differ. The search box filters a second list by title, and isSearching decides which of the two
 * lists the adapter and notifyUpdate read. Each row loads its preview image asynchronously and
 * cancels the earlier load when the row is reused.
 */
package org.telegram.mynew.Activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.overchunk.telegram.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.query.StickersQuery;
import org.telegram.mynew.constants.DownloadType;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.mynew.helper.DownloadOverCallback;
import org.telegram.mynew.helper.JsonFileHelper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddStickersActivity extends BaseFragment {
	
	private FrameLayout activityLayout;
	/**
	 * Full list in file order. It is refilled in place with clear and addAll, so the adapter
	 * always reads the same instance.
	 */
	private CopyOnWriteArrayList<JSONObject> stickerList;
	/**
	 * Filter results. Each text change replaces the whole list rather than editing it.
	 */
	private CopyOnWriteArrayList<JSONObject> stickerListSearching;
	private View networkFaultView;
	private View findNothingView;
	private ListView listViewStickers;
	private ProgressBar progressBar;
	private AddStickerAdapter adapter;
	private Context context;
	
	/**
	 * Selects which list getCount, getItem, getView and notifyUpdate use.
	 */
	private boolean isSearching = false;
	
	private static final String STICKER_LIST_URL = "http://dl.stickerhost.example/as/config/uqmoqnk1u8pezlm/stickerslist.json";
	private static final String STICKER_URL_PRE = "http://dl.stickerhost.example/";
	/**
	 * Name under DownloadHelper's cache path that the download writes to and loadStickerListFile
	 * reads from.
	 */
	private static final String STICKER_LIST_FILE_NAME = "sticker_list5.json";
	
	public AddStickersActivity() {
		stickerList = new CopyOnWriteArrayList<JSONObject>();
		stickerListSearching = new CopyOnWriteArrayList<JSONObject>();
	}
	
	
	@Override
	public View createView(Context context) {
		this.context = context;
		fragmentView = View.inflate(context, R.layout.activity_add_sticker, null);
		initActionBar();
		
		activityLayout = (FrameLayout) fragmentView;
        listViewStickers = (ListView) fragmentView.findViewById(R.id.list_stickers);
        networkFaultView = fragmentView.findViewById(R.id.network_naughty);
        findNothingView = fragmentView.findViewById(R.id.find_nothing);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.load_list_progress_bar);
        
        // This runs before the adapter is assigned, so any notifyUpdate it triggers from the
        // cached file relies on the adapter null check.
        loadStickerListFile();
        
        listViewStickers.setAdapter(adapter = new AddStickerAdapter());
		
		return activityLayout;
	}
	
	
	private void initActionBar() {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Add Stickers");
        // The search field is menu item 1; the back arrow reports id -1 to the click handler
        // below.
        ActionBarMenuItem item = actionBar.createMenu().addItem(1, R.drawable.ic_ab_search).setIsSearchField(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        item.setActionBarMenuItemSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
            @Override
            public void onSearchExpand() {
				// The search text starts empty, which matches every entry.
				stickerListSearching = new CopyOnWriteArrayList<JSONObject>(stickerList);
				isSearching = true;
				notifyUpdate();
            }
            @Override
            public boolean canCollapseSearch() {
            	return true;
            }

			@Override
			public void onSearchCollapse() {
				isSearching = false;
				notifyUpdate();
			}

			@Override
			public void onTextChanged(EditText editText) {
				// The match is a case-insensitive substring test, and entries without a title are
				// skipped. For example, "CAT" matches the title "Cute cats".
				final String searchString = editText.getText().toString();
				CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<JSONObject>();
				for(JSONObject jo : stickerList){
					try {
						if(jo.getString("title").toLowerCase().contains(searchString.toLowerCase())){
							list.add(jo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				stickerListSearching = list;
				notifyUpdate();
			}

			@Override
			public void onSearchPressed(EditText editText) {
			}
        });
	}
		
	
	private void loadStickerListFile(){
		
		// The cached copy is read synchronously, so stickers show before the network answers.
		final File file = new File(DownloadHelper.getCachePath(STICKER_LIST_FILE_NAME));
		if(file.exists()){
			loadJsonStickerList(file);
		}
		
		// With nothing cached, only the spinner is shown until the download callback calls
		// notifyUpdate.
		if(stickerList.size() == 0){
			listViewStickers.setVisibility(View.INVISIBLE);
    		findNothingView.setVisibility(View.INVISIBLE);
    		progressBar.setVisibility(View.VISIBLE);
    		networkFaultView.setVisibility(View.INVISIBLE);
		}else{
			listViewStickers.setVisibility(View.VISIBLE);
    		findNothingView.setVisibility(View.INVISIBLE);
    		progressBar.setVisibility(View.INVISIBLE);
    		networkFaultView.setVisibility(View.INVISIBLE);
		}
		
		// A daemon thread does not keep the process alive. Its callback may run off the UI thread,
		// so view work is posted to the UI thread.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				DownloadHelper.downloadFile(STICKER_LIST_URL, STICKER_LIST_FILE_NAME, DownloadType.STICKER_LIST, new DownloadOverCallback() {
					
					@Override
					public void excute(final boolean result, String filename, DownloadType type) {
						// The callback can serve other download types; only the sticker list is
						// handled here.
						if(!type.equals(DownloadType.STICKER_LIST)){
							return;
						}
						// Views are left alone once the hosting activity is gone or finishing.
						if(getParentActivity() == null || getParentActivity().isFinishing()){
							return;
						}
						
						AndroidUtilities.runOnUIThread(new Runnable() {
							
							@Override
							public void run() {
								// On success with a non-empty list, loadJsonStickerList has
								// already redrawn if anything changed, so nothing more is done.
								if(result){
									if(file.exists()){
										loadJsonStickerList(file);
									}
									// An empty or malformed list leaves nothing to show, so
									// the progress bar gives way to the network-fault view.
									if(stickerList.size() == 0){
										notifyUpdate();
									}
								}else{
									// On failure, notifyUpdate shows the fault view only when no
									// list is loaded; a cached list stays visible.
									notifyUpdate();
								}
								
							}
						});
					}
				});
			}
		});
		t.setDaemon(true);
		t.start();

	}
	
	/**
	 * Compares the file to the current list entry by entry, and replaces the list and redraws only
	 * when an entry differs or the file has more or fewer entries.
	 */
	private void loadJsonStickerList(File file){
		String strJson = JsonFileHelper.getJsonStringFromFile(file.getAbsolutePath());
		
		// Example: the current list has 3 entries and the file has 2 identical ones. The loop
		// finds no difference, but the size check after it sets needUpdate.
		boolean needUpdate = false;
		ArrayList<JSONObject> newList = new ArrayList<JSONObject>();
		try {
			JSONArray ja = new JSONArray(strJson);
			for(int i=0; i<ja.length(); i++){
				JSONObject jo = (JSONObject) ja.get(i);
				if(stickerList.size() <= i){
					needUpdate = true;
				}else{
					if(!stickerJsonObjEquals(stickerList.get(i), jo)){
						needUpdate = true;
					}
				}
				newList.add(jo);
			}
			if(stickerList.size() > ja.length()){
				needUpdate = true;
			}
		} catch (JSONException e) {
			// A parse error keeps the current list as it is, even if earlier entries already
			// differed.
			needUpdate = false;
			e.printStackTrace();
		}
		
		if(needUpdate){
			stickerList.clear();
			stickerList.addAll(newList);
			notifyUpdate();
		}
	}
	
	
	/**
	 * Empty full list outside search shows the fault view; empty results during search show the
	 * nothing-found view; anything else shows the list.
	 */
	private void notifyUpdate(){
		if(!isSearching && stickerList.size() == 0){
			listViewStickers.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			networkFaultView.setVisibility(View.VISIBLE);
			findNothingView.setVisibility(View.INVISIBLE);
		}else if(isSearching && stickerListSearching.size() == 0){
			listViewStickers.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			networkFaultView.setVisibility(View.INVISIBLE);
			findNothingView.setVisibility(View.VISIBLE);
		}else{
			listViewStickers.setVisibility(View.VISIBLE);
			networkFaultView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			findNothingView.setVisibility(View.INVISIBLE);
		}
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Entries match only when imageID, url and title are all equal. A missing key throws, which
	 * counts as a difference.
	 */
	private boolean stickerJsonObjEquals(JSONObject jo1, JSONObject jo2){
		try {
			if(jo1.getInt("imageID") == jo2.getInt("imageID") &&
					jo1.getString("url").equals(jo2.getString("url")) &&
							jo1.getString("title").equals(jo2.getString("title"))){
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * One holder per inflated row, kept in the row's tag and rebound on each reuse.
	 */
	private class ViewHolder{
		
		private int position;
		private String url;
		private String stickerShortName;
		private TextView txtTitle;
		private ImageView view;
		private Button button;
		private Callback.Cancelable cancelable;
		
		public ViewHolder(View v){
			view = (ImageView) v.findViewById(R.id.img_sticker);
			txtTitle = (TextView) v.findViewById(R.id.txt_sticker_title);
			button = (Button) v.findViewById(R.id.btn_add_stickers);
			// -1 marks a holder that is not yet bound; the click handler ignores taps until update
			// sets a position and a name.
			position = -1;
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(stickerShortName != null && position != -1){
						TLRPC.TL_inputStickerSetShortName stickerset = new TLRPC.TL_inputStickerSetShortName();
					    stickerset.short_name = stickerShortName;
					    Log.e("name", stickerShortName);
					    StickersQuery.loadStickers(AddStickersActivity.this, stickerset);
					}
				}
			});
		}
		
		public void update(int position, String title, String url, String stickerShortName){
			this.position = position;
			this.stickerShortName = stickerShortName;
			this.url = url;
			txtTitle.setText(title);
			// The placeholder replaces any image left from the entry this reused row showed
			// before.
			view.setImageResource(R.drawable.add_stickers_loding_image);
			startNewDownload();
		}
		
		private void startNewDownload(){
			// A reused row drops its earlier load so an old image cannot arrive after the new one.
			if(cancelable != null){
				cancelable.cancel();
			}
			cancelable = x.image().loadDrawable(url, ImageOptions.DEFAULT, new Callback.CommonCallback<Drawable>() {
				
				// position the load was started for; the image is only shown if the holder still shows it
				private int mark = -100;
				@Override
				public void onSuccess(Drawable result) {
					// mark holds the position at start time and position is read when the load
					// ends. Example: a holder rebound from row 3 to row 10 gets row 3's image; 3
					// differs from 10, so it is discarded.
					if(mark == -100 || mark == position){
						view.setImageDrawable(result);
					}
					// Each end path clears cancelable so startNewDownload does not cancel a
					// finished load.
					cancelable = null;
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					cancelable = null;
				}
				
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					cancelable = null;
				}

				@Override
				public void onFinished() {
					cancelable = null;
				}
				
				public Callback.CommonCallback<Drawable> setMark(int mark){
					this.mark = mark;
					return this;
				}
			}.setMark(position));
		}
		
	}
	
	
	class AddStickerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count and items come from the same list getView reads, so positions stay consistent.
			return isSearching ? stickerListSearching.size() : stickerList.size();
		}

		@Override
		public Object getItem(int position) {
			return isSearching ? stickerListSearching.get(position) : stickerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are inflated only when the list has none to recycle.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.layout_add_sticker_item, null);
				ViewHolder vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			JSONObject jo;
			try {
				if(isSearching){
					jo = stickerListSearching.get(position);
				}else{
					jo = stickerList.get(position);
				}
				String title = jo.getString("title");
				// Example: imageID 7 gives a preview address ending in "stickers7.png" under
				// STICKER_URL_PRE.
				String url = STICKER_URL_PRE + "as/image/uqmoqnk1u8pezlm/stickers" + jo.getInt("imageID") + ".png";
				// the sticker set short name is the last path segment of the official link
				String shortName = jo.getString("url");
				// With no '/' in the link, lastIndexOf returns -1 and the whole string becomes the
				// name.
				shortName = shortName.substring(shortName.lastIndexOf('/')+1);
				viewHolder.update(position, title, url, shortName);
			} catch (JSONException e) {
				e.printStackTrace();
				// A recycled row keeps nothing of the entry it showed before.
				viewHolder.update(position, null, null, null);
			}

			
			return convertView;
		}
	}

}
