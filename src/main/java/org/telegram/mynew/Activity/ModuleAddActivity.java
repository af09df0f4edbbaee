/*
 * Shows a pull-to-refresh list of channel or bot entries, chosen by the "moduleType" argument,
 * under a Top/Recent tab bar that switches the adapter's rankType and redraws the list.
 * onFragmentCreate reads the type and registers for the two file download notifications, and
 * onFragmentDestroy removes them. createView sets moduleString, moduleAdapter and refreshLayout,
 * which the refresh, tab and notification callbacks all rely on. A pull asks ModuleDataManager to
 * download the data named by moduleString. A download notification carrying that same name stops
 * the spinner and, on success, redraws the list.
 */
package org.telegram.mynew.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baoyz.widget.PullRefreshLayout;
import com.lightcone.googleanalysis.GaManager;
import com.overchunk.telegram.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.mynew.Adapter.ModuleAdapter;
import org.telegram.mynew.View.TabButtonView;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.mynew.constants.RankType;
import org.telegram.mynew.entity.ModuleDataManager;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChannelCreateActivity;
import org.telegram.ui.ChannelIntroActivity;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.DialogsActivity;

public class ModuleAddActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, TabButtonView.TabButtonSwitchListener {

    private RecyclerListView listView;
    private LinearLayoutManager layoutManager;
    private int moduleType; // 1: channel, otherwise bot
    /**
     * Set in createView to "channel" or "bot". It is both the name handed to the download and the
     * name matched in didReceivedNotification, so the two uses must stay equal or refreshes never
     * finish.
     */
    private String moduleString;
    private ModuleAdapter moduleAdapter;
    private PullRefreshLayout refreshLayout;

    public ModuleAddActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        if (getArguments() != null) {
            // A missing "moduleType" key falls back to ModuleType.CHANNEL. With no arguments at
            // all, the field keeps its default of 0.
            moduleType = arguments.getInt("moduleType", ModuleType.CHANNEL);
        }
        if (moduleType == ModuleType.CHANNEL) {
            GaManager.sendEvent("channel_enter_times");
        } else {
            GaManager.sendEvent("bot_enter_times");
        }
        // Both the success and the failure notification are needed, since either one ends a pull
        // refresh in didReceivedNotification. The matching removals are in onFragmentDestroy.
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.fileDownloadOver);
        NotificationCenter.getInstance().addObserver(this, NotificationCenter.fileDownloadFail);
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.fileDownloadOver);
        NotificationCenter.getInstance().removeObserver(this, NotificationCenter.fileDownloadFail);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);

        ActionBarMenu menu = actionBar.createMenu();
        // Tapping this item opens a DialogsActivity with searchTypeOverride 1 and the search text
        // pre-filled with "@".
        ActionBarMenuItem searchItem = menu.addItem(2, R.drawable.ic_ab_search);

        searchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("searchTypeOverride", 1);
                DialogsActivity dlg = new DialogsActivity(args);
                dlg.setSearchString("@");
                presentFragment(dlg);
            }
        });

        if (moduleType == ModuleType.CHANNEL) {
            moduleString = "channel";
            actionBar.setTitle("Add Channel");
            ActionBarMenuItem addItem = menu.addItem(1, R.drawable.nav_btn_add_massage);
            addItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GaManager.sendEvent("create_channel");
                    // The intro is shown once. The first tap presents ChannelIntroActivity and
                    // stores channel_intro = true in "mainconfig", so every later tap goes
                    // straight to ChannelCreateActivity at step 0.
                    SharedPreferences pref = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
                    boolean showed = pref.getBoolean("channel_intro", false);
                    if (showed) {
                        Bundle args = new Bundle();
                        args.putInt("step", 0);
                        presentFragment(new ChannelCreateActivity(args));
                    } else {
                        presentFragment(new ChannelIntroActivity());
                        pref.edit().putBoolean("channel_intro", true).commit();
                    }
                }
            });
        } else {
            moduleString = "bot";
            actionBar.setTitle("Add Bot");
        }

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Only id -1, the back button, is handled here.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        actionBar.setAllowOverlayTitle(true);

        RelativeLayout fragmentView = new RelativeLayout(context);
        this.fragmentView = fragmentView;
        fragmentView.setBackgroundColor(0xfff2f2f2);

        // The tab bar sits at the top of the RelativeLayout, and refreshLayout is pushed below it
        // by the 50dp top margin set further down.
        TabButtonView tabButtonView = new TabButtonView(context, this, "Top", "Recent");
        fragmentView.addView(tabButtonView.contentView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        listView = new RecyclerListView(context);

        listView.setVerticalScrollBarEnabled(true);
        // Item, layout and predictive animations are all turned off, so notifyDataSetChanged
        // rebinds rows without animating them.
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // setVerticalScrollbarPosition exists only from API 11. The scrollbar goes on the left for
        // right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listView.setVerticalScrollbarPosition(LocaleController.isRTL ? RecyclerListView.SCROLLBAR_POSITION_LEFT : RecyclerListView.SCROLLBAR_POSITION_RIGHT);
        }

        // The adapter receives moduleType and this fragment. Its rankType field is later switched
        // by onLeftClick and onRightClick.
        moduleAdapter = new ModuleAdapter(context, moduleType, this);
        listView.setAdapter(moduleAdapter);

        refreshLayout = new PullRefreshLayout(context);
        refreshLayout.setRefreshStyle(2);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This only starts the download. The spinner keeps running until
                // didReceivedNotification sees a notification naming moduleString.
                ModuleDataManager.getInstance().downloadModuleJsonData(moduleString);
            }
        });
        refreshLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        fragmentView.addView(refreshLayout);
        // The params are read back after addView because the RelativeLayout created them; they are
        // then set to fill the parent apart from the margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // leave room for the tab bar above and the banner area below
        params.setMargins(0, AndroidUtilities.dp(50), 0, AndroidUtilities.dp(50));
        refreshLayout.setLayoutParams(params);

        return fragmentView;
    }

    private void createBannerView(Context context, RelativeLayout parentLayout) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (moduleAdapter != null) {
            // Rebinds every row when the screen comes back into view.
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLeftClick() {
        // The left tab ("Top") selects the top chart.
        moduleAdapter.rankType = RankType.TOPCHART;
        if (moduleAdapter != null) {
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightClick() {
        // The right tab ("Recent") selects the recent list.
        moduleAdapter.rankType = RankType.RECENT;
        if (moduleAdapter != null) {
            moduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void didReceivedNotification(final int id, final Object... args) {
        // args[0] is read as the downloaded file name, and notifications for any other name are
        // ignored.
        final String filename = (String) args[0];
        if (moduleString.equals(filename)) {
            // Posted to the UI thread because refreshLayout and the adapter are views and must be
            // touched there.
            AndroidUtilities.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Either outcome ends the refresh, but only a finished download redraws the
                    // list. A failure just logs a line.
                    if (id == NotificationCenter.fileDownloadOver) {
                        moduleAdapter.notifyDataSetChanged();
                        System.out.println("------------更新完毕");
                    } else {
                        System.out.println("------------更新失败");
                    }
                }
            });
        }
    }
}
