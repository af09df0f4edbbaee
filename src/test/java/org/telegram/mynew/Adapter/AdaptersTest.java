/*
 * Robolectric tests for the group-list adapter, the channel-dialog adapter and the module adapter.
 * Before each test, reset empties the shared MessagesController dialogs and the ModuleDataManager
 * groups so that no test sees state left by another. The screen tests build their adapter inside a
 * throwaway fragment that TestSupport.present shows on a LaunchActivity, then read the rendered
 * rows from the view tree. The module test calls the adapter's count and position mapping
 * directly, with no views.
 */
package org.telegram.mynew.Adapter;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.overchunk.telegram.R;

import configserver.ConfigServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.mynew.FbAd.FbChannelCell;
import org.telegram.mynew.cell.GroupCell;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.mynew.entity.ModuleDataManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

/** The group and channel-dialog lists and the adapters' ad-position rules. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The same instance the adapters read, so dialogs and chats put here are what ChannelAdapter
     * lists.
     */
    private final MessagesController controller = MessagesController.getInstance();

    /**
     * Returns to a finished, empty dialog load with no groups; a test that wants the trailing
     * loading row sets dialogsEndReached back to false itself.
     */
    @Before
    public void reset() {
        controller.dialogs.clear();
        controller.loadingDialogs = false;
        controller.dialogsEndReached = true;
        ModuleDataManager.getInstance().groups = null;
    }

    /**
     * Wraps any adapter factory in an anonymous fragment whose view is a RecyclerListView using
     * that adapter; the factory also gets the fragment, so constructors such as
     * RecommendGroupAdapter::new can take it.
     */
    private static LaunchActivity show(BiFunction<Context, BaseFragment, RecyclerView.Adapter> adapter) {
        return present(new BaseFragment() {
            @Override
            public View createView(Context context) {
                RecyclerListView list = new RecyclerListView(context);
                list.setAdapter(adapter.apply(context, this));
                return fragmentView = list;
            }
        });
    }

    /**
     * The casts assume the avatar ImageView already holds a BitmapDrawable; any other drawable
     * fails with a ClassCastException instead of being waited on.
     */
    private static Object avatar(GroupCell row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.avatarView)).getDrawable()).getBitmap();
    }

    @Test
    public void groupRowsShowDownloadedAvatarsAndAddOpensTheLink() throws Exception {
        // Serves the sample module data; stopping it in finally keeps a failed assertion from
        // leaving it running for later tests.
        ConfigServer server = new ConfigServer(ConfigServer.SAMPLE_DATA);
        try {
            ModuleDataManager.getInstance().downloadModuleJsonData("group");
            // The download fills groups off the main thread, so the test polls until the field is
            // set before building the adapter.
            waitFor(() -> ModuleDataManager.getInstance().groups != null);
            LaunchActivity activity = show(RecommendGroupAdapter::new);
            List<GroupCell> rows = findAll(activity.getWindow().getDecorView(), GroupCell.class);
            assertEquals(2, rows.size());
            waitFor(() -> avatar(rows.get(0)) != null && avatar(rows.get(1)) != null);
            assertEquals("Language Exchange", ((TextView) rows.get(1).findViewById(R.id.textView1)).getText().toString());
            // Tapping add on the first row must start an ACTION_VIEW intent carrying that group's
            // join link.
            rows.get(0).findViewById(R.id.add).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://groups.example/joinchat/photoclub", intent.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void channelDialogsArePinnedFirstWithAnAdAtThreeAndALoadingRow() {
        // Five chats 9501 to 9505, each with a dialog whose id is the negated chat id; 9501 is not
        // a broadcast, and the expected rows leave it out.
        ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        for (int id = 9501; id <= 9505; id++) {
            TLRPC.Chat chat = new TLRPC.Chat();
            chat.id = id;
            chat.title = "c" + id;
            chat.broadcast = id != 9501;
            chats.add(chat);
            TLRPC.Dialog dialog = new TLRPC.Dialog();
            dialog.id = -id;
            controller.dialogs.add(dialog);
        }
        controller.putChats(chats, false);
        // More dialogs remain to load, which is what puts the loading row at the end.
        controller.dialogsEndReached = false;
        // Stick priorities: 9504 with 2 goes above 9503 with 1, and both go above unpinned
        // channels, which keep dialog order. Traced: c9504, c9503, c9502, the ad at position
        // three, c9505, then the loading row.
        RuntimeEnvironment.getApplication().getSharedPreferences("stick_info", 0).edit()
                .putInt("channel-9504", 2).putInt("channel-9503", 1).commit();
        ViewGroup list = (ViewGroup) show((context, fragment) -> new ChannelAdapter(context)).getLastFragment().getFragmentView();
        ViewGroup items = (ViewGroup) list.getChildAt(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            // Ad and loading cells are labelled by type; every other row must be a TextView
            // showing the chat title.
            rows.add(row instanceof FbChannelCell ? "ad" : row instanceof LoadingCell ? "loading" : ((TextView) row).getText().toString());
        }
        assertEquals(asList("c9504", "c9503", "c9502", "ad", "c9505", "loading"), rows);
    }

    @Test
    public void moduleAdapterPlacesAdsAtThreeAndNineAndNoneUnderFourRowsAndKeepsItsOwnType() throws Exception {
        // Rank 0 gets ten copies of one row and rank 1 gets three; type 1 makes the adapter read
        // channels.
        ModuleData row = new ModuleData(new JSONArray("[1,2,3,4]"));
        ModuleDataManager.getInstance().channels = new ArrayList<>(asList(new ArrayList<>(nCopies(10, row)), new ArrayList<>(nCopies(3, row))));
        ModuleAdapter adapter = new ModuleAdapter(RuntimeEnvironment.getApplication(), 1, null);
        // Ads sit at positions 3 and 9, so ten rows give 12 items. Data index 8 maps to position
        // 10, position 9 is an ad and gives -1, and position 10 maps back to index 8.
        assertEquals(12, adapter.getItemCount());
        assertEquals(10, adapter.getIndexForPos(8));
        assertEquals(-1, adapter.getPosForIndex(9));
        assertEquals(8, adapter.getPosForIndex(10));
        adapter.rankType = 1;
        // The three-row rank gets no ad, since it has fewer than four rows.
        assertEquals(3, adapter.getItemCount());
        ModuleDataManager.getInstance().bots = new ArrayList<>(asList(new ArrayList<>(nCopies(2, row)), new ArrayList<>()));
        // A type-2 adapter over two bot rows counts 2, and the first adapter still counts 3, so
        // each keeps its own type and data.
        assertEquals(2, new ModuleAdapter(RuntimeEnvironment.getApplication(), 2, null).getItemCount());
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void channelAdapterIsEmptyWhileTheFirstDialogsLoad() {
        // A first load still running, even with more dialogs pending, must give zero items and not
        // a lone loading row.
        controller.loadingDialogs = true;
        controller.dialogsEndReached = false;
        assertEquals(0, new ChannelAdapter(RuntimeEnvironment.getApplication()).getItemCount());
    }
}
