// Host stand-in: the client's main Activity. It keeps the fragment stack, shows the top
// fragment's action bar above its view, hands activity results to the top fragment and Back to
// its finishFragment.
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {

    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        fragment.setParentLayout(this);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.createView(this);
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
            if (removeLast) {
                fragmentsStack.remove(last);
                last.onFragmentDestroy();
            }
        }
        fragmentsStack.add(fragment);
        // The new screen replaces the old one at once, with none of the transition animation the
        // client's ActionBarLayout plays.
        showLastFragment();
        return true;
    }

    public void closeFragment(BaseFragment fragment) {
        boolean wasLast = fragment == getLastFragment();
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        if (wasLast) {
            fragment.onPause();
        }
        fragment.onFragmentDestroy();
        if (fragmentsStack.isEmpty()) {
            finish();
        } else if (wasLast) {
            showLastFragment();
        }
    }

    private void showLastFragment() {
        BaseFragment fragment = getLastFragment();
        container.removeAllViews();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(detach(fragment.getActionBar()));
        View view = fragment.getFragmentView();
        if (view != null) {
            layout.addView(detach(view), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        container.addView(layout);
        fragment.onResume();
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getLastFragment() != null) {
            getLastFragment().onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (getLastFragment() != null) {
            getLastFragment().finishFragment();
        } else {
            super.onBackPressed();
        }
    }
}
