// Host stand-in: loading a sticker set; shows the set's short name in a dialog.
package org.telegram.messenger.query;

import android.app.AlertDialog;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class StickersQuery {

    public static void loadStickers(BaseFragment fragment, TLRPC.InputStickerSet stickerSet) {
        new AlertDialog.Builder(fragment.getParentActivity())
                .setTitle("Stickers")
                .setMessage(stickerSet.short_name)
                .setPositiveButton("OK", null)
                .show();
    }
}
