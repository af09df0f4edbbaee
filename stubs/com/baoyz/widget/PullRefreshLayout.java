// Replacement for an outside pull-to-refresh widget that no registry serves: a downward drag
// while the list is at its top calls onRefresh() and shows a spinner until setRefreshing(false).
package com.baoyz.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;

public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private ProgressBar spinner;
    private boolean refreshing;
    private float startY;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    /**
     * The style is ignored here; the library's setRefreshStyle switches its refresh drawable to
     * the chosen style.
     */
    public void setRefreshStyle(int style) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        }
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return checkPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        checkPull(event);
        return true;
    }

    private boolean checkPull(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && event.getY() - startY > AndroidUtilities.dp(64)) {
            View target = getChildAt(0);
            if (target != null && !target.canScrollVertically(-1)) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
                return true;
            }
        }
        return false;
    }
}
