// Host stand-in: the client's RecyclerView subclass, plain here.
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.support.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public RecyclerListView(Context context) {
        super(context);
    }
}
