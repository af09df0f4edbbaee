/*
 * One Robolectric test walks the favourite-images screen through three steps in order: select and
 * delete a bookmark, make two album picks that must add nothing, then open the gifs channel. The
 * host LaunchActivity is presented first and set as EmojiView.parentFragment. The bookmarks are
 * seeded through ImageBookmarksController before the activity is built, so the grid starts with
 * two images. Each later step depends on the ones before it: the pick step checks that only /b.png
 * is left.
 */
package org.telegram.mynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.telegram.mynew.TestSupport.findAll;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.idle;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.overchunk.telegram.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.EmojiView;
import org.telegram.ui.LaunchActivity;

/** The older favourite-images activity. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerActivityTest {

    @Test
    public void deletesASelectedBookmarkIgnoresAPickWithoutAPathAndOpensGifsChannel() {
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 7701;
        channel.username = "gifschannel";
        // Clearing the shared users and chats leaves channel 7701 as the only chat the screen can
        // resolve.
        ConnectionsManager.getInstance().users.clear();
        ConnectionsManager.getInstance().chats.clear();
        ConnectionsManager.getInstance().chats.add(channel);
        LaunchActivity host = TestSupport.present(new BaseFragment());
        EmojiView.parentFragment = host.getLastFragment();
        ImageBookmarksController.getInstance().setPathArr(new ArrayList<>(List.of("/a.png", "/b.png")), host);
        ImageManagerActivity screen = Robolectric.buildActivity(ImageManagerActivity.class).setup().get();
        idle();
        GridView grid = screen.findViewById(R.id.image_activity_gridview);
        assertEquals(2, findAll(grid, ImageGridItem.class).size());

        // The right title-bar button enters select mode and shows the bottom bar; the first item
        // is then selected and deleted, which leaves /b.png.
        screen.findViewById(R.id.title_bar_right_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_bar).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        screen.findViewById(R.id.action_bar_delete).performClick();
        assertEquals(List.of("/b.png"), ImageBookmarksController.getInstance().getPathArr(screen));

        MatrixCursor noRow = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        TestSupport.provide("empty", noRow);
        for (String uri : List.of("content://none/1", "content://empty/1")) {
            screen.findViewById(R.id.toAlbum).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        }
        assertEquals(List.of("/b.png"), ImageBookmarksController.getInstance().getPathArr(screen));
        // The screen must close the cursor it was given even though it held no row.
        assertTrue(noRow.isClosed());

        // Opening the channel finishes this screen and presents a fragment on the host whose
        // chat_id is 7701.
        screen.findViewById(R.id.toChannel).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(7701, host.getLastFragment().getArguments().getInt("chat_id"));
    }
}
