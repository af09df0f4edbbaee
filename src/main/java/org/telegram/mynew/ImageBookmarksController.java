/*
 * Stores the bookmarked image paths as one JSON array string in a private SharedPreferences file,
 * and keeps the saved GIFs in an in-memory list. Every read parses the stored array again and
 * every write replaces the whole array, so callers always see what was last committed and no copy
 * is cached. The shared adapter reads its count from that same store on each call, so a grid
 * changes only after a write and a data-set refresh. Both the singleton and recentImages are
 * shared by every screen that uses them.
 */
package org.telegram.mynew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MediaController;

/**
 * Keeps the favourite image paths in SharedPreferences and the saved GIFs of the GIF tab.
 */
public class ImageBookmarksController {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ImageBookmarksController instance = new ImageBookmarksController();

	public static ImageBookmarksController getInstance() {
		return instance;
	}

	/**
	 * The saved GIFs, newest first.
	 */
	public ArrayList<MediaController.SearchImage> recentImages = new ArrayList<MediaController.SearchImage>();

	/**
	 * One ImageGridItem for each bookmarked path, shared by every view of the bookmarks.
	 */
	public BaseAdapter myImageAdapter = new BaseAdapter() {
		public int getCount() {
			// Parses the stored array on every call, so the count follows the latest write without
			// a separate copy to keep in step.
			return getPathArr(ApplicationLoader.applicationContext).size();
		}

		public Object getItem(int position) {
			// Returns the position rather than a path; cells look their path up by position in
			// setImgPathId.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as it is and then rebound below, which also replaces or
			// clears its old image.
			ImageGridItem item = convertView == null ? new ImageGridItem(parent.getContext()) : (ImageGridItem) convertView;
			item.setImgPathId(position);
			return item;
		}
	};

	private ImageBookmarksController() {
	}

	/**
	 * A missing key reads as "[]", which gives an empty list. If parsing fails, the exception is
	 * printed and the list holds only the entries added before the failure, which is none when the
	 * text is not an array at all.
	 */
	public ArrayList<String> getPathArr(Context context) {
		ArrayList<String> paths = new ArrayList<String>();
		String json = context.getSharedPreferences("image_bookmarks", Context.MODE_PRIVATE).getString("paths", "[]");
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				paths.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paths;
	}

	public void setPathArr(ArrayList<String> paths, Context context) {
		// Replaces the whole stored array, and commit writes it before returning, so a getPathArr
		// call that follows sees it.
		context.getSharedPreferences("image_bookmarks", Context.MODE_PRIVATE).edit()
				.putString("paths", new JSONArray(paths).toString()).commit();
	}

	/**
	 * Appends to the end without checking for duplicates, so adding the same path twice gives two
	 * entries and two grid cells.
	 */
	public void addImageBookmarks(String path, Context context) {
		ArrayList<String> paths = getPathArr(context);
		paths.add(path);
		setPathArr(paths, context);
	}

	public void addRecentGif(MediaController.SearchImage gif) {
		// Inserts at index 0, which keeps the list newest first; with [602] already saved, adding
		// 603 gives [603, 602].
		recentImages.add(0, gif);
	}
}
