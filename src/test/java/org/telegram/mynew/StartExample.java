/*
 * Runs the app start from end to end and prints what a user would see instead of asserting: the
 * splash screen, the LaunchActivity it starts, the Add Channel screen, and that screen's rows
 * after a pull to refresh. A local ConfigServer serves the sample data for the whole run and is
 * stopped in finally. The two chats put in ConnectionsManager first are the ones the screen can
 * resolve when it looks up the listed channels.
 */
package org.telegram.mynew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.baoyz.widget.PullRefreshLayout;
import com.overchunk.telegram.R;

import configserver.ConfigServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.mynew.Activity.ModuleAddActivity;
import org.telegram.mynew.Activity.SplashActivity;
import org.telegram.mynew.cell.ModuleCell;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

/**
 * Starts the app as a user would: the splash screen, then the host's main screen, which opens
 * "Add Channel"; a pull refreshes it from the config server replacement and its rows are printed.
 * Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(ConfigServer.SAMPLE_DATA);
        try {
            // The messaging server's directory knows two of the listed channels.
            String[][] chats = {{"worldnews", "World News"}, {"techtalk", "Tech Talk"}};
            for (int i = 0; i < chats.length; i++) {
                TLRPC.Chat chat = new TLRPC.Chat();
                // Ids 100 and 101; broadcast marks each chat as a channel, not a group.
                chat.id = 100 + i;
                chat.username = chats[i][0];
                chat.title = chats[i][1];
                chat.broadcast = true;
                ConnectionsManager.getInstance().chats.add(chat);
            }

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Splash screen shown");
            // Moves the looper clock three seconds so that a start the splash screen delayed
            // within that time runs.
            TestSupport.idleFor(3000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash screen started " + next.getComponent().getClassName());
            // Robolectric does not launch started activities on its own, so the captured intent is
            // used to build the LaunchActivity.
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();

            Bundle args = new Bundle();
            args.putInt("moduleType", 1);
            launch.presentFragment(new ModuleAddActivity(args), false);
            TestSupport.idle();
            System.out.println("Screen: " + launch.getLastFragment().getActionBar().getTitle());
            // Takes the first PullRefreshLayout in the window; the pull calls onRefresh, and the
            // wait ends once the screen calls setRefreshing(false).
            final PullRefreshLayout refresh = TestSupport.findAll(launch.getWindow().getDecorView(), PullRefreshLayout.class).get(0);
            TestSupport.pullDown(refresh);
            TestSupport.waitFor(() -> !refresh.isRefreshing());

            List<ModuleCell> rows = TestSupport.findAll(launch.getWindow().getDecorView(), ModuleCell.class);
            System.out.println("Rows after pull to refresh: " + rows.size());
            for (ModuleCell row : rows) {
                // Each row's three text fields, separated by bars.
                System.out.println("  " + TestSupport.text(row, R.id.textView1) + " | " + TestSupport.text(row, R.id.textView2) + " | " + TestSupport.text(row, R.id.textView3));
            }
        } finally {
            server.stop();
        }
    }
}
