/*
 * Robolectric tests for four custom views: the tip card that leads to the spam bot chat, the
 * share-contact dialog, the emoji, picture and GIF tab row, and the two-button tab switcher. Each
 * test builds its view on a LaunchActivity from TestSupport.present and clicks it as a user would.
 * It then checks the next fragment, the clipboard and started intents, or the callbacks. Callbacks
 * append letters to calls so their order compares as one string; JUnit makes a new instance per
 * test, so calls starts empty each time.
 */
package org.telegram.mynew.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telegram.mynew.TestSupport.findAll;
import static org.telegram.mynew.TestSupport.idle;
import static org.telegram.mynew.TestSupport.present;
import static org.telegram.mynew.TestSupport.text;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.overchunk.telegram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.UserConfig;
import org.telegram.mynew.Activity.SentToNonContactTipActivity;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The tip view, share-contact dialog, emoji tab row and tab switcher. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void tipCardOpensTheSpambotChat() {
        // With the users list cleared, the spambot user added here is the only one, and the opened
        // chat must carry its id.
        ConnectionsManager.getInstance().users.clear();
        TLRPC.User bot = new TLRPC.User();
        bot.id = 91001;
        bot.username = "spambot";
        ConnectionsManager.getInstance().users.add(bot);
        BaseFragment host = new BaseFragment();
        LaunchActivity a = present(host);
        // Clicking the card presents SentToNonContactTipActivity, and its bot card then opens the
        // chat.
        HowToSendTipView.create(host).performClick();
        assertEquals(SentToNonContactTipActivity.class, a.getLastFragment().getClass());
        a.findViewById(R.id.spam_bot_name_card).performClick();
        // The chat appears only after the main looper runs.
        idle();
        assertEquals(ChatActivity.class, a.getLastFragment().getClass());
        assertEquals(91001, a.getLastFragment().getArguments().getInt("user_id"));
    }

    @Test
    public void shareContactCopiesAndShares() {
        TLRPC.User me = new TLRPC.User();
        me.username = "alice";
        // Raw digits with no plus sign; the dialog must show them as +1 415-555-2671.
        me.phone = "14155552671";
        UserConfig.setCurrentUser(me);
        LaunchActivity a = present(new BaseFragment());
        ShareContactDialog d = new ShareContactDialog(a);
        d.show();
        View root = d.getWindow().getDecorView();
        assertEquals("@alice", text(root, R.id.txt_user_name));
        assertEquals("+1 415-555-2671", text(root, R.id.txt_contact));
        // With the contact box ticked, the copied text must contain the formatted number, and a
        // toast confirms the copy.
        root.findViewById(R.id.chb_contact).performClick();
        root.findViewById(R.id.btn_copy_to_clipboard).performClick();
        String copied = a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("My contact is +1 415-555-2671"));
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.btn_share_to_friends).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, and the text it sends must equal what
        // was copied.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
        // With no current user, a new dialog shows Empty and Unknown even though it is never
        // shown, so it reads the user when it is built.
        UserConfig.setCurrentUser(null);
        root = new ShareContactDialog(a).getWindow().getDecorView();
        assertEquals("Empty", text(root, R.id.txt_user_name));
        assertEquals("Unknown", text(root, R.id.txt_contact));
    }

    @Test
    public void emojiTabsCallTheirDelegatesAndSwapImages() {
        EmojiPicAndGifWrap wrap = new EmojiPicAndGifWrap(present(new BaseFragment()));
        wrap.setAddDelegate(() -> calls.append('a'));
        wrap.setPicDelegate(() -> calls.append('p'));
        wrap.setGifDelegate(() -> calls.append('g'));
        // findAll returns the tabs in layout order, so the clicks go add, picture, GIF and record
        // apg.
        java.util.List<EmojiPicAndGifWrap.EmojiPicAndGifTab> tabs = findAll(wrap, EmojiPicAndGifWrap.EmojiPicAndGifTab.class);
        for (View tab : tabs) {
            tab.performClick();
        }
        assertEquals("apg", calls.toString());
        // After the GIF click, the picture tab is back on btn_pic, the GIF tab shows btn_gif_down,
        // and selected holds GIF.
        assertEquals(R.drawable.btn_pic, shadowOf(tabs.get(1).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_gif_down, shadowOf(tabs.get(2).getDrawable()).getCreatedFromResId());
        assertEquals(wrap.GIF, wrap.selected);
    }

    @Test
    public void tabSwitcherCallsOncePerChangeAndShowsBadges() {
        TabButtonView tabs = new TabButtonView(present(new BaseFragment()), new TabButtonView.TabButtonSwitchListener() {
            public void onLeftClick() { calls.append('L'); }
            public void onRightClick() { calls.append('R'); }
        }, "Top", "Recent");
        View root = tabs.contentView;
        // Right twice, then left twice: a click on the side already selected must not call back,
        // so only one R and one L are recorded.
        for (int id : new int[] {R.id.button_right, R.id.button_right, R.id.button_left, R.id.button_left}) {
            root.findViewById(id).performClick();
        }
        assertEquals("RL", calls.toString());
        // A channel count of 150 shows the text n instead of digits, and a non-zero bot count
        // shows the bot mark.
        tabs.setUnreadCount(150, 3);
        assertEquals("n", text(root, R.id.txt_channel_unread_inner));
        assertEquals(View.VISIBLE, root.findViewById(R.id.bot_unread_mark_inner).getVisibility());
        // Five shows as its digits, and a bot count of zero must leave the bot mark not visible.
        tabs.setUnreadCount(5, 0);
        assertEquals("5", text(root, R.id.txt_channel_unread_inner));
        assertEquals(View.VISIBLE, root.findViewById(R.id.channel_unread_mark_inner).getVisibility());
        assertNotEquals(View.VISIBLE, root.findViewById(R.id.bot_unread_mark_inner).getVisibility());
    }
}
