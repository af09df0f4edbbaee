/*
 * Tests the favourite emoticons screen over the ImageBookmarksController singleton,
 * ConnectionsManager.savedGifs and MessagesStorage.webRecent, all shared state that each test
 * clears or seeds first. Album picks are answered with content URIs served by test cursors, and
 * the stored path list is checked after each pick. Edit mode, selection and delete are tested on
 * both the picture grid and the GIF tab. A GIF chosen in the picker must then be saved at the
 * front of every list.
 */
package org.telegram.mynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.findAll;
import static org.telegram.mynew.TestSupport.idle;
import static org.telegram.mynew.TestSupport.present;
import static org.telegram.mynew.TestSupport.provide;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.overchunk.telegram.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MediaController.SearchImage;
import org.telegram.messenger.MessagesStorage;
import org.telegram.mynew.ImageBookmarksController;
import org.telegram.mynew.ImageGridItem;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.Cells.CheckContextLinkCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.EmojiView;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoPickerActivity;

/** Favourite emoticons: picture tab, GIF tab and the GIF picker. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerActivityTest {

    /**
     * Builds a GIF entry whose document id matches the id stored in savedGifs, so deletes and
     * saves can be checked by id.
     */
    private static SearchImage gif(long id) {
        SearchImage g = new SearchImage();
        g.id = "g" + id;
        g.type = 1;
        g.document = new TLRPC.Document();
        g.document.id = id;
        return g;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Answers the album button's pick with the image at uri, and returns the pick intent. */
    private static Intent pick(Activity host, View root, String uri) {
        click(root, R.id.toAlbum);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        idle();
        return pick;
    }

    @Test
    public void aPickWithNoCursorNoRowOrNoPathAddsNothing() {
        ImageBookmarksController.getInstance().setPathArr(new ArrayList<>(List.of("/old.png")), RuntimeEnvironment.getApplication());
        // Has the DATA column but no rows.
        MatrixCursor empty = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        // Has a row but no DATA column, so no path can be read from it.
        MatrixCursor noPath = new MatrixCursor(new String[] {"_id"});
        noPath.addRow(new Object[] {1});
        provide("empty", empty);
        provide("nopath", noPath);
        ImageManagerActivity screen = new ImageManagerActivity();
        LaunchActivity host = present(screen);
        // "none" has no provider registered, so it yields no cursor. Each of the three pick
        // failures must leave the stored list unchanged.
        for (String uri : List.of("content://none/1", "content://empty/1", "content://nopath/1")) {
            pick(host, screen.getFragmentView(), uri);
        }
        assertEquals(List.of("/old.png"), ImageBookmarksController.getInstance().getPathArr(host));
        // Both cursors must be closed even though no path was taken from them.
        assertTrue(empty.isClosed() && noPath.isClosed());
    }

    @Test
    public void addsAndDeletesPicturesAndGifsThenSavesAPickedGif() {
        ImageBookmarksController bookmarks = ImageBookmarksController.getInstance();
        List<SearchImage> recent = bookmarks.recentImages;
        List<Long> saved = ConnectionsManager.getInstance().savedGifs;
        // Clears the shared lists so the ids and orders asserted below come only from this test.
        recent.clear();
        saved.clear();
        MessagesStorage.getInstance().webRecent.clear();
        bookmarks.setPathArr(new ArrayList<>(List.of("/old.png")), RuntimeEnvironment.getApplication());
        MatrixCursor album = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        album.addRow(new Object[] {"/new.png"});
        provide("pics", album);
        ImageManagerActivity screen = new ImageManagerActivity();
        LaunchActivity host = present(screen);
        View root = screen.getFragmentView();
        View edit = findAll(screen.getActionBar(), ActionBarMenuItem.class).get(0);
        GridView grid = root.findViewById(R.id.image_activity_gridview);

        Intent pick = pick(host, root, "content://pics/1");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Two cells: the seeded "/old.png" and the picked "/new.png".
        assertEquals(2, findAll(grid, ImageGridItem.class).size());
        edit.performClick();
        idle();
        // Selects position 1, which is "/new.png", in edit mode, so the delete leaves only the
        // seeded path.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(root, R.id.action_bar_delete);
        assertEquals(List.of("/old.png"), bookmarks.getPathArr(host));

        recent.addAll(List.of(gif(601), gif(602)));
        saved.addAll(List.of(601L, 602L));
        click(root, R.id.mGifTab);
        edit.performClick();
        idle();
        // The first GIF cell is 601, the first entry in recentImages. Deleting it removes 601 from
        // both savedGifs and recentImages.
        findAll(root, CheckContextLinkCell.class).get(0).performClick();
        click(root, R.id.action_bar_delete);
        assertEquals(List.of(602L), saved);
        assertEquals(602L, recent.get(0).document.id);
        assertEquals(1, recent.size());

        // A ChatActivity is placed in the static parentFragment before toChannel is tapped, and
        // the last fragment is then expected to be the photo picker.
        EmojiView.parentFragment = new ChatActivity(new Bundle());
        click(root, R.id.toChannel);
        PhotoPickerActivity picker = (PhotoPickerActivity) host.getLastFragment();
        SearchImage picked = gif(603);
        picker.selectWebPhoto(picked);
        ViewGroup pickerView = (ViewGroup) picker.getFragmentView();
        // Clicks the picker root's last child after selecting gif 603. The result must be saved in
        // front of 602, be the same object at the head of recentImages and appear in webRecent.
        pickerView.getChildAt(pickerView.getChildCount() - 1).performClick();
        assertEquals(List.of(603L, 602L), saved);
        assertSame(picked, recent.get(0));
        assertTrue(MessagesStorage.getInstance().webRecent.contains(picked));
    }
}
