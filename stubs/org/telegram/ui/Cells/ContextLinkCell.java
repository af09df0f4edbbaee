// Host stand-in: a cell that shows a GIF; here a grey box the size of the GIF's thumbnail.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

public class ContextLinkCell extends View {

    public ContextLinkCell(Context context) {
        super(context);
        setBackgroundColor(0xff9e9e9e);
    }

    /**
     * divider is ignored here, unlike the client's cell, which draws a separator line.
     */
    public void setGif(TLRPC.Document document, boolean divider) {
        setMinimumWidth(AndroidUtilities.dp(document.thumb != null ? document.thumb.w : 100));
        setMinimumHeight(AndroidUtilities.dp(100));
    }
}
