// Host stand-in: splits the items into rows as a flow layout does, each item scaled to the row
// height and a new row started when the next item would pass the row width.
package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.support.widget.RecyclerView;

public abstract class FlowLayoutManager extends RecyclerView.LayoutManager {

    private static final float ROW_HEIGHT = 100;

    protected abstract Size getSizeForItem(int i);

    public int getRowOfIndex(int index) {
        float rowWidth = recyclerView != null && recyclerView.getWidth() > 0 ? recyclerView.getWidth() : AndroidUtilities.dp(320);
        int row = 0;
        float used = 0;
        for (int i = 0; i <= index; i++) {
            Size size = getSizeForItem(i);
            float width = size.height > 0 ? size.width * AndroidUtilities.dp(ROW_HEIGHT) / size.height : AndroidUtilities.dp(ROW_HEIGHT);
            if (used > 0 && used + width > rowWidth) {
                row++;
                used = 0;
            }
            used += width;
        }
        return row;
    }

    public int getRowCount() {
        int count = getItemCount();
        return count == 0 ? 0 : getRowOfIndex(count - 1) + 1;
    }
}
