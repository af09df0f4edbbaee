// Host stand-in: the client's list view, here a plain vertical scrolling list that creates and
// binds a view for every item at the next main-loop turn after setAdapter or
// notifyDataSetChanged, and rebinds one row on notifyItemChanged.
package org.telegram.messenger.support.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class RecyclerView extends ScrollView {

    private final LinearLayout itemsLayout;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean rebuildPending;

    public RecyclerView(Context context) {
        super(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        scheduleRebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    /**
     * Ignored; nothing is animated here.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    void scheduleRebuild() {
        if (!rebuildPending) {
            rebuildPending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rebuildPending = false;
                    rebuild();
                }
            });
        }
    }

    /**
     * No view is recycled, unlike the support library: each rebuild drops all rows and creates a
     * fresh holder for every item.
     */
    private void rebuild() {
        itemsLayout.removeAllViews();
        holders.clear();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = createAndBind(i);
            holders.add(holder);
            itemsLayout.addView(holder.itemView);
        }
    }

    private ViewHolder createAndBind(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(itemsLayout, viewType);
        holder.itemViewType = viewType;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * A change outside the bound rows, or before a pending rebuild, is dropped, and a changed view
     * type rebuilds the whole list.
     */
    void rebind(int position) {
        if (rebuildPending || position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        if (holder.itemViewType == adapter.getItemViewType(position)) {
            adapter.onBindViewHolder(holder, position);
        } else {
            scheduleRebuild();
        }
    }

    public static abstract class Adapter {

        RecyclerView recyclerView;

        public interface AdapterExtra {
            ArrayList<TLRPC.Dialog> getDialogsArray();
        }

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Never read here, so stable ids have no effect.
         */
        public long getItemId(int position) {
            return position;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.scheduleRebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public static abstract class LayoutManager {

        protected RecyclerView recyclerView;

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    public static abstract class ItemAnimator {
    }
}
