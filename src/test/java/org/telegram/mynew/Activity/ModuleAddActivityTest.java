/*
 * Opens the Add Channel (type 1) and Add Bot (type 2) screens over the sample config data and
 * refreshes them with a pull-down. It then checks the rows' texts, the ad cell at list position 3
 * and the recent tab. It also checks the screens that share, add, search and plus lead to. setUp
 * clears the singletons the screen reads, so each test's rows depend only on the chats, users and
 * dialogs it adds.
 */
package org.telegram.mynew.Activity;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.telegram.mynew.TestSupport.*;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.overchunk.telegram.R;

import configserver.ConfigServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.mynew.FbAd.FbAddChannelCell;
import org.telegram.mynew.cell.ModuleCell;
import org.telegram.mynew.entity.ModuleDataManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.ChannelCreateActivity;
import org.telegram.ui.ChannelIntroActivity;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The Add Channel and Add Bot screens over the sample config data. */
@RunWith(RobolectricTestRunner.class)
public class ModuleAddActivityTest {

    private ConfigServer server;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached channel and bot lists makes each open load them again from the
        // server.
        ModuleDataManager.getInstance().channels = null;
        ModuleDataManager.getInstance().bots = null;
        ConnectionsManager.getInstance().users.clear();
        ConnectionsManager.getInstance().chats.clear();
        MessagesController.getInstance().dialogs.clear();
        server = new ConfigServer(ConfigServer.SAMPLE_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The moduleType argument selects the list: 1 gives channels and 2 gives bots. The method
     * waits until the expected number of rows is shown and the refresh spinner has stopped.
     */
    private List<ModuleCell> open(int type, int count) throws Exception {
        Bundle args = new Bundle();
        args.putInt("moduleType", type);
        activity = present(new ModuleAddActivity(args));
        PullRefreshLayout refresh = findAll(activity.getWindow().getDecorView(), PullRefreshLayout.class).get(0);
        pullDown(refresh);
        waitFor(() -> rows().size() == count && !refresh.isRefreshing());
        return rows();
    }

    private List<ModuleCell> rows() {
        return findAll(activity.getWindow().getDecorView(), ModuleCell.class);
    }

    /**
     * Joins the three text fields of a row into one list string, such as "[World News, News,
     * Headlines from around the world]".
     */
    private static String text(View row) {
        return asList(R.id.textView1, R.id.textView2, R.id.textView3).stream()
                .map(id -> ((TextView) row.findViewById(id)).getText().toString()).collect(toList()).toString();
    }

    /**
     * Registers a chat with a username only. With chat 9201 known as "techtalk", row 2 shows that
     * username as its first text.
     */
    private static void directoryChat(int id, String username) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.username = username;
        ConnectionsManager.getInstance().chats.add(chat);
    }

    /**
     * Pops the current fragment and then taps a menu item of the screen below, returning whatever
     * fragment that tap opened.
     */
    private BaseFragment backThenTap(View item) {
        activity.onBackPressed();
        item.performClick();
        idle();
        return activity.getLastFragment();
    }

    @Test
    public void refreshShowsChannelRowsAnAdAtThreeAndTheRecentTab() throws Exception {
        directoryChat(9201, "techtalk");
        List<ModuleCell> rows = open(1, 5);
        assertEquals("[World News, News, Headlines from around the world]", text(rows.get(0)));
        assertEquals("[techtalk, Technology, Gadgets, apps and the web]", text(rows.get(2)));
        // Child 3 of the list is an ad cell, placed between the channel rows.
        assertTrue(((ViewGroup) rows.get(0).getParent()).getChildAt(3) instanceof FbAddChannelCell);
        // The right-hand button switches to the recent tab, which lists two different channels.
        activity.findViewById(R.id.button_right).performClick();
        idle();
        assertEquals("[[Startup Jobs, Jobs, Jobs at young companies], [Daily Quotes, Books, One quote a day]]",
                rows().stream().map(ModuleAddActivityTest::text).collect(toList()).toString());
    }

    @Test
    public void shareOpensThePickedChatWithTheShareText() throws Exception {
        TLRPC.Dialog dialog = new TLRPC.Dialog();
        // A negative dialog id is a chat id, so picking this dialog must open chat 9202.
        dialog.id = -9202;
        MessagesController.getInstance().dialogs.add(dialog);
        open(1, 5).get(0).findViewById(R.id.share).performClick();
        findAll(activity.getLastFragment().getFragmentView(), DialogCell.class).get(0).performClick();
        // After sharing, only the chat remains on the stack; the dialog picker and the module
        // screen are no longer there.
        assertEquals(1, activity.fragmentsStack.size());
        ChatActivity chat = (ChatActivity) activity.getLastFragment();
        assertEquals(9202, chat.getArguments().getInt("chat_id"));
        // The share text is expected to start with a fixed prefix followed by the channel's
        // username and a newline.
        assertTrue(((TextView) chat.getFragmentView()).getText().toString().startsWith("Check this interesting channel:@worldnews\n"));
    }

    @Test
    public void addSearchAndPlusOpenTheirScreens() throws Exception {
        directoryChat(9201, "techtalk");
        List<ModuleCell> rows = open(1, 5);
        List<ActionBarMenuItem> items = findAll(activity.getLastFragment().getActionBar(), ActionBarMenuItem.class);
        rows.get(2).findViewById(R.id.add).performClick();
        idle();
        assertEquals(9201, ((ChatActivity) activity.getLastFragment()).getArguments().getInt("chat_id"));
        ViewGroup search = (ViewGroup) backThenTap(items.get(0)).getFragmentView();
        // The search screen starts with "@" in its first text field.
        assertEquals("@", ((TextView) search.getChildAt(0)).getText().toString());
        // The plus item opens ChannelIntroActivity the first time and ChannelCreateActivity the
        // second time.
        assertTrue(backThenTap(items.get(1)) instanceof ChannelIntroActivity);
        assertTrue(backThenTap(items.get(1)) instanceof ChannelCreateActivity);
    }

    @Test
    public void addOnABotRowOpensTheBotUsersChat() throws Exception {
        TLRPC.User bot = new TLRPC.User();
        bot.id = 9301;
        bot.username = "weatherbot";
        bot.bot = true;
        ConnectionsManager.getInstance().users.add(bot);
        // On a bot row, add opens the chat with the matching bot user, by user_id rather than
        // chat_id.
        open(2, 2).get(0).findViewById(R.id.add).performClick();
        assertEquals(9301, ((ChatActivity) activity.getLastFragment()).getArguments().getInt("user_id"));
    }
}
