// Host stand-in: a screen shown by LaunchActivity, with its own action bar above its view.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.telegram.ui.LaunchActivity;

public class BaseFragment {

    protected View fragmentView;
    protected ActionBar actionBar;
    protected Bundle arguments;
    private LaunchActivity parentLayout;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Called by LaunchActivity before the fragment is created.
     */
    public void setParentLayout(LaunchActivity layout) {
        parentLayout = layout;
        actionBar = new ActionBar(layout);
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public View createView(Context context) {
        return null;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean presentFragment(BaseFragment fragment) {
        return presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeFragment(this);
        }
    }

    public void removeSelfFromStack() {
        // Here this is the same as finishFragment; in the client, removeSelfFromStack takes the
        // fragment off the stack without the closing animation that finishFragment plays.
        finishFragment();
    }

    public Activity getParentActivity() {
        return parentLayout;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (parentLayout != null) {
            parentLayout.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }
}
