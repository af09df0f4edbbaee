/*
 * Shows the channel dialogs from the shared dialog list in a RecyclerView, with ad rows and a
 * trailing loading row mixed in. getItemCount does the main work: each call rebuilds validDialogs
 * by filtering the MessagesController dialogs on DialogUtils.getChannelType, reads each dialog's
 * pin order from preferences, sorts, then refills fbAdPos. getPosForIndex and getIndexForPos
 * translate between adapter positions and validDialogs indices through fbAdPos, so they, getItem
 * and getItemViewType rely on getItemCount having run first. View type 0 is a dialog, 1 the
 * loading row and 9 an ad.
 */
package org.telegram.mynew.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.mynew.FbAd.FbChannelCell;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.mynew.utils.DialogUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.LoadingCell;

public class ChannelAdapter extends RecyclerView.Adapter
        implements RecyclerView.Adapter.AdapterExtra {

    private Context mContext;

    /**
     * Compared against DialogUtils.getChannelType for each dialog. It is set to ModuleType.CHANNEL
     * in the constructor and is public, so it can be changed later.
     */
    public int moduleType;

    /**
     * When false, fillAdPosList adds nothing and both position mappings return their argument
     * unchanged, so fbAdPos is never read.
     */
    private boolean shouldShowFbAd = true;
    /**
     * Item positions at which an ad cell is inserted.
     */
    public static final int[] FB_AD_CONFIG={3};

    /**
     * Filled by fillAdPosList with the FB_AD_CONFIG entries that fit the current list; unused
     * slots stay at Integer.MAX_VALUE, so no position ever equals or passes them.
     */
    public int[] fbAdPos;

    /**
     * Read in getItemCount with the key "channel" plus the dialog id, defaulting to 0.
     */
    private SharedPreferences preferences;

    /**
     * Only used on tablets, where the cell whose dialog has this id is marked selected.
     */
    private long openedDialogId;

    public void setOpenedDialogId(long id) {
        openedDialogId = id;
    }

    /**
     * Captures the count from the previous getItemCount call before calling it again, since that
     * call overwrites currentCount. A changed count is reported, and so is a previous count of 1.
     */
    public boolean isDataSetChanged() {
        int current = currentCount;
        return current != getItemCount() || current == 1;
    }

    /**
     * Hands the filtered, sorted channel list, not the full dialog list, to the cells this adapter
     * is passed to. It is null until getItemCount has built it.
     */
    @Override
    public ArrayList<TLRPC.Dialog> getDialogsArray() {
        return validDialogs;
    }

    private int currentCount;
    private ArrayList<TLRPC.Dialog> validDialogs;

    public ChannelAdapter(Context context) {
        mContext = context;
        preferences = ApplicationLoader.applicationContext.getSharedPreferences("stick_info", Context.MODE_PRIVATE);
        moduleType = ModuleType.CHANNEL;

    }

    private int getDialogType(long dialogId){
        return DialogUtils.getChannelType(dialogId);
    }

    @Override
    public int getItemCount() {
        ArrayList<TLRPC.Dialog> dialogs = MessagesController.getInstance().dialogs;
        int count = dialogs.size();
        // While the first load is still running and there are no dialogs yet, the list reports as
        // empty; validDialogs and fbAdPos keep their previous contents.
        if (count == 0 && MessagesController.getInstance().loadingDialogs) {
            return 0;
        }

        validDialogs = new ArrayList<>();
        count = 0;
        for (TLRPC.Dialog dialog : dialogs) {
            if (getDialogType(dialog.id)==moduleType) {
                // The stored pin order is copied onto the dialog object itself so the comparator
                // below can read it.
                dialog.stickSeq = preferences.getInt("channel" + dialog.id, 0);
                validDialogs.add(dialog);
                ++count;
            }
        }

        // Higher stickSeq sorts first. Collections.sort is stable, so dialogs with equal values,
        // such as all the 0s, keep the controller's order.
        Collections.sort(validDialogs, new Comparator<TLRPC.Dialog>() {
            @Override
            public int compare(TLRPC.Dialog lhs, TLRPC.Dialog rhs) {
                return rhs.stickSeq - lhs.stickSeq;
            }
        });

        // Example: 10 channels give 10 + 1 ad + 1 loading row = 12 rows while more dialogs remain
        // to load.
        count = count + fillAdPosList();
        // This extra row is the loading cell, placed right after the last dialog.
        if (!MessagesController.getInstance().dialogsEndReached) {
            ++count;
        }
        currentCount = count;
        return count;
    }

    /**
     * Returns null for the ad row and for any position at or past the loading row; otherwise it
     * maps the adapter position to its validDialogs index.
     */
    public TLRPC.Dialog getItem(int i) {
        if (i < 0 || i >= getIndexForPos(validDialogs.size())) {
            return null;
        }
        i = getPosForIndex(i);
        TLRPC.Dialog dialog = null;
        if (i != -1) {
            dialog = validDialogs.get(i);
        }
        return dialog;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = new DialogCell(mContext, this);
        } else if (viewType == 1) {
            view = new LoadingCell(mContext);
        }else if (viewType == 9){
            view = new FbChannelCell(mContext);
        }

        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (viewHolder.getItemViewType()) {
            case 0: {
                DialogCell dialogCell = (DialogCell) viewHolder.itemView;
                // The getItemCount call here rebuilds and re-sorts validDialogs on every bind; the
                // last row gets no separator.
                dialogCell.useSeparator = (i != getItemCount() - 1);
                TLRPC.Dialog dialog = getItem(i);
                if (AndroidUtilities.isTablet()) {
                    dialogCell.setDialogSelected(dialog.id == openedDialogId);
                }

                // Passes the validDialogs index, not the adapter position.
                dialogCell.setDialog(dialog, getPosForIndex(i),0);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        // getIndexForPos of the list size is the row after the last dialog. For example, 10
        // dialogs with the ad at 3 put the loading row at 11.
        if (i == getIndexForPos(validDialogs.size())) {
            return 1;
        }
        if(getPosForIndex(i)==-1){
            return 9;
        }
        return 0;
    }


    /**
     * Returns how many ads fit: an ad at num needs at least num+1 dialogs, so with FB_AD_CONFIG
     * {3} a list of 3 gets none and a list of 4 gets one. It copies the first count entries of
     * FB_AD_CONFIG, which are the entries that fit only while that array is in ascending order.
     */
    public int fillAdPosList() {
        int validDialogListSize = validDialogs.size();
        int count = 0;
        if(!shouldShowFbAd){
            return count;
        }

        fbAdPos = new int[FB_AD_CONFIG.length];
        Arrays.fill(fbAdPos, Integer.MAX_VALUE);
        for (int num : FB_AD_CONFIG) {
            if (validDialogListSize >= num + 1) {
                fbAdPos[count] = FB_AD_CONFIG[count];
                ++count;
            }
        }
        return count;
    }

    /**
     * Maps an adapter position to a validDialogs index: an ad row gives -1, and any other row
     * loses one for each ad before it. Example with the ad at 3: positions 0 to 2 stay the same, 3
     * gives -1 and 5 gives 4.
     */
    public int getPosForIndex(int position) {
        if(!shouldShowFbAd){
            return position;
        }

        for (int i = 0; i < fbAdPos.length; ++i) {
            if (position == fbAdPos[i]) {
                return -1;
            }
            if (position > fbAdPos[i]) {
                --position;
            }
        }
        return position;
    }

    /**
     * The inverse of getPosForIndex: maps a validDialogs index to an adapter position, adding one
     * for each ad at or before it. Example: index 3 becomes 4 and index 2 stays 2.
     */
    public int getIndexForPos(int position) {
        if(!shouldShowFbAd){
            return position;
        }

        for (int i = 0; i < fbAdPos.length; ++i) {
            if (position >= fbAdPos[i]) {
                ++position;
            }
        }
        return position;
    }

    private class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
