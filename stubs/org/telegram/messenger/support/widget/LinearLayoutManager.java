// Host stand-in: the list's layout manager; the stand-in list is always vertical.
package org.telegram.messenger.support.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Orientation is ignored here.
     */
    public void setOrientation(int orientation) {
    }

    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
