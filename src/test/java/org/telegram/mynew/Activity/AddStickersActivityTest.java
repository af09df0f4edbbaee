/*
 * Drives the sticker-set browser against a local ConfigServer that serves files from a directory.
 * The tests check the progress bar, the titles loaded, that each image replaces its loading
 * placeholder, the add button's dialog text, search filtering, the empty-search view and the
 * network-fault view. The last two tests place the sample list in the cache first. They then check
 * that a download equal to that list, or one that does not parse, leaves the adapter without a
 * change notification and keeps the cached titles on screen.
 */
package org.telegram.mynew.Activity;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.findAll;
import static org.telegram.mynew.TestSupport.idle;
import static org.telegram.mynew.TestSupport.waitFor;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.overchunk.telegram.R;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.LaunchActivity;

/** The sticker-set browser and its rules. */
@RunWith(RobolectricTestRunner.class)
public class AddStickersActivityTest {

    /**
     * The list's path relative to the directory that is served. It is used both to copy the sample
     * list and to write a broken one.
     */
    private static final String LIST = "dl.stickerhost.example/as/config/uqmoqnk1u8pezlm/stickerslist.json";
    /**
     * The titles of the sample list, in the order the list shows them.
     */
    private static final List<String> TITLES = List.of("Happy Cats", "Space Dogs", "Retro Cars");
    private ConfigServer server;
    private AddStickersActivity screen;

    @After
    public void stopServer() {
        server.stop();
    }

    private View start(File served) throws Exception {
        // The server starts before the fragment is presented, because the tests below expect
        // loading to begin as soon as the screen is shown.
        server = new ConfigServer(served);
        screen = new AddStickersActivity();
        Robolectric.buildActivity(LaunchActivity.class).setup().get().presentFragment(screen, false);
        return screen.getFragmentView();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Only TextViews with the title id count, so other text in a row does not affect the
        // comparison.
        for (TextView text : findAll(screen.getFragmentView().findViewById(R.id.list_stickers), TextView.class)) {
            if (text.getId() == R.id.txt_sticker_title) {
                titles.add(text.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void downloadsTheListWithImagesSearchesItAndAddsASet() throws Exception {
        View root = start(ConfigServer.SAMPLE_DATA);
        assertEquals(VISIBLE, root.findViewById(R.id.load_list_progress_bar).getVisibility());
        waitFor(() -> titles().equals(TITLES));
        assertEquals(INVISIBLE, root.findViewById(R.id.load_list_progress_bar).getVisibility());
        ImageView image = root.findViewById(R.id.img_sticker);
        // The image counts as loaded once its drawable no longer comes from the loading
        // placeholder resource.
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.add_stickers_loding_image);

        ViewGroup list = root.findViewById(R.id.list_stickers);
        list.getChildAt(1).findViewById(R.id.btn_add_stickers).performClick();
        // Row 1 is "Space Dogs", and the dialog shows that title without the space.
        assertEquals("SpaceDogs", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ActionBarMenuItem search = findAll(screen.getActionBar(), ActionBarMenuItem.class).get(0);
        search.performClick();
        // Forces the list to lay out and bind again after the search opens, so titles() reads
        // fresh rows.
        root.findViewById(R.id.list_stickers).requestLayout();
        idle();
        assertEquals(TITLES, titles());
        // "CAR" matches only "Retro Cars", which shows that the filter ignores case.
        search.getSearchField().setText("CAR");
        idle();
        assertEquals(List.of("Retro Cars"), titles());
        search.getSearchField().setText("zebra");
        idle();
        assertEquals(VISIBLE, root.findViewById(R.id.find_nothing).getVisibility());
    }

    @Test
    public void notFoundWithoutCacheShowsNetworkFault() throws Exception {
        // An empty served directory, with no cached list, must end in the network-fault view.
        View root = start(Files.createTempDirectory("none").toFile());
        waitFor(() -> root.findViewById(R.id.network_naughty).getVisibility() == VISIBLE);
    }

    private boolean redrawnAfterDownloadOf(File served) throws Exception {
        // Seeds the cache with the sample list under the name the screen reads, so the cached
        // titles are shown before the download finishes.
        Files.copy(new File(ConfigServer.SAMPLE_DATA, LIST).toPath(), Paths.get(DownloadHelper.getCachePath("sticker_list5.json")));
        View root = start(served);
        // A one-element array lets the anonymous observer set a flag that the method can return.
        boolean[] redrawn = {false};
        ((ListView) root.findViewById(R.id.list_stickers)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // Polls for up to 500 × 20 ms = 10 seconds until a message with what 0 is queued on the
        // main handler, which is the point where the download result is waiting to be handled.
        for (int i = 0; i < 500 && !ApplicationLoader.applicationHandler.hasMessages(0); i++) {
            Thread.sleep(20);
        }
        assertTrue(ApplicationLoader.applicationHandler.hasMessages(0));
        // Runs the queued message, so any notifyDataSetChanged it triggers would be recorded
        // before returning.
        idle();
        return redrawn[0];
    }

    @Test
    public void aDownloadedListEqualToTheCachedOneIsNotRedrawn() throws Exception {
        assertFalse(redrawnAfterDownloadOf(ConfigServer.SAMPLE_DATA));
        assertEquals(TITLES, titles());
    }

    @Test
    public void aMalformedDownloadedListLeavesTheCachedListOnScreen() throws Exception {
        Path served = Files.createTempDirectory("bad");
        Path bad = served.resolve(LIST);
        Files.createDirectories(bad.getParent());
        // The array and object are never closed, so this list cannot be parsed.
        Files.write(bad, "[{\"imageID\":9,\"url\":\"x/New\",\"title\":\"New\"".getBytes());
        assertFalse(redrawnAfterDownloadOf(served.toFile()));
        assertEquals(TITLES, titles());
    }
}
