// Host stand-in: a GIF cell with a check box shown in edit mode.
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;

public class CheckContextLinkCell extends FrameLayout {

    private final ContextLinkCell linkCell;
    private final CheckBox checkBox;

    public CheckContextLinkCell(Context context, ContextLinkCell cell) {
        super(context);
        linkCell = cell;
        addView(cell);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setVisibility(GONE);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setGif(TLRPC.Document document, boolean divider) {
        linkCell.setGif(document, divider);
    }

    public void setEditMode(boolean editMode) {
        checkBox.setVisibility(editMode ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
