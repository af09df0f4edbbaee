package org.telegram.mynew.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.findAll;
import static org.telegram.mynew.TestSupport.idle;
import static org.telegram.mynew.TestSupport.present;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowContentResolver;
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

/** Job 6: favourite emoticons, picture tab, GIF tab and the GIF picker. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerActivityTest {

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

    @Test
    public void addsAndDeletesPicturesAndGifsThenSavesAPickedGif() {
        ImageBookmarksController bookmarks = ImageBookmarksController.getInstance();
        List<SearchImage> recent = bookmarks.recentImages;
        List<Long> saved = ConnectionsManager.getInstance().savedGifs;
        recent.clear();
        saved.clear();
        MessagesStorage.getInstance().webRecent.clear();
        bookmarks.setPathArr(new ArrayList<>(List.of("/old.png")), RuntimeEnvironment.getApplication());
        ShadowContentResolver.registerProviderInternal("pics", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                c.addRow(new Object[] {"/new.png"});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        ImageManagerActivity screen = new ImageManagerActivity();
        LaunchActivity host = present(screen);
        View root = screen.getFragmentView();
        View edit = findAll(screen.getActionBar(), ActionBarMenuItem.class).get(0);
        GridView grid = root.findViewById(R.id.image_activity_gridview);

        click(root, R.id.toAlbum);
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/1")));
        idle();
        assertEquals(2, findAll(grid, ImageGridItem.class).size());
        edit.performClick();
        idle();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(root, R.id.action_bar_delete);
        assertEquals(List.of("/old.png"), bookmarks.getPathArr(host));

        recent.addAll(List.of(gif(601), gif(602)));
        saved.addAll(List.of(601L, 602L));
        click(root, R.id.mGifTab);
        edit.performClick();
        idle();
        findAll(root, CheckContextLinkCell.class).get(0).performClick();
        click(root, R.id.action_bar_delete);
        assertEquals(List.of(602L), saved);
        assertEquals(602L, recent.get(0).document.id);
        assertEquals(1, recent.size());

        EmojiView.parentFragment = new ChatActivity(new Bundle());
        click(root, R.id.toChannel);
        PhotoPickerActivity picker = (PhotoPickerActivity) host.getLastFragment();
        SearchImage picked = gif(603);
        picker.selectWebPhoto(picked);
        ViewGroup pickerView = (ViewGroup) picker.getFragmentView();
        pickerView.getChildAt(pickerView.getChildCount() - 1).performClick();
        assertEquals(List.of(603L, 602L), saved);
        assertSame(picked, recent.get(0));
        assertTrue(MessagesStorage.getInstance().webRecent.contains(picked));
    }
}
