/*
 * A grid cell that shows, for its position, the bookmarked image scaled to at most 200 by 200 and
 * cropped into an 80dp-high frame, with a check box in the top right corner. The bookmarks adapter
 * creates or reuses the cell and calls setImgPathId. The screen that owns the grid then sets the
 * check box's visibility and state on its own, separately from the image.
 */
package org.telegram.mynew;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLoader;

/**
 * A grid cell showing the bookmarked image at a position, with a check mark shown in edit mode.
 */
public class ImageGridItem extends FrameLayout {

	private ImageView imageView;
	private CheckBox checkBox;

	public ImageGridItem(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(80)));
		checkBox = new CheckBox(context);
		// The grid handles the taps, so the check mark only shows the state.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		checkBox.setVisibility(GONE);
		addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setImgPathId(int position) {
		// Reads the whole stored list again for each bind rather than holding a copy.
		ArrayList<String> paths = ImageBookmarksController.getInstance().getPathArr(getContext());
		// A position past the end, such as one left over after deletes, gives no path, and a null
		// bitmap then clears the cell's previous image.
		String path = position < paths.size() ? paths.get(position) : null;
		imageView.setImageBitmap(path == null ? null : ImageLoader.loadBitmap(path, null, 200f, 200f, false));
	}

	/**
	 * Shows the check mark in edit mode only.
	 */
	public void setSelceted(boolean editMode) {
		// Changes visibility only; the checked state set through setChecked is kept while the box
		// is hidden.
		checkBox.setVisibility(editMode ? VISIBLE : GONE);
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
}
