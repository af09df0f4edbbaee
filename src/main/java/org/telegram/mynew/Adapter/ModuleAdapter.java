/*
 * Lists channels or bots from ModuleDataManager in a RecyclerView, with ad rows inserted at fixed
 * positions. getItemCount picks the list for moduleType and rankType, stores it in moduleDataList
 * and refreshes fbAdPos, so getItem and the position mappings rely on it having run. Binding a row
 * looks up the server object for the item's username in a static cache. On a miss the row is bound
 * with null and a contacts search is sent; the first matching chat or user is cached and the row
 * is then redrawn.
 */
package org.telegram.mynew.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.mynew.FbAd.FbAddChannelCell;
import org.telegram.mynew.cell.ModuleCell;
import org.telegram.mynew.constants.ModuleType;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.mynew.entity.ModuleDataManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class ModuleAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Set on each getItemCount call to the list for the current moduleType and rankType; getItem
     * reads it directly.
     */
    private List<ModuleData> moduleDataList;

    private ModuleDataManager dataManager;

    /**
     * Index into the outer channels or bots list of ModuleDataManager. It is read on every
     * getItemCount call, so a new value takes effect at the next count.
     */
    public int rankType;

    /**
     * ModuleType.CHANNEL or ModuleType.BOT. Each adapter keeps its own, and hands it to its cells.
     */
    public int moduleType;

    private final BaseFragment fragment;
    /**
     * Item positions at which an ad cell is inserted.
     */
    private static final int [] FB_AD_CONFIG={3,9,17};

    private boolean shouldShowFbAd = true;

    /**
     * Holds the ad positions that fit the current list; unused slots are Integer.MAX_VALUE.
     */
    private int[] fbAdPos;


    public ModuleAdapter(Context context,int moduleType, BaseFragment parentFragment) {
        this.fragment = parentFragment;
        mContext = context;
        this.moduleType=moduleType;
        dataManager=ModuleDataManager.getInstance();
    }

    @Override
    public int getItemCount() {
        ArrayList<ArrayList<ModuleData>> arrayList=null;
        // Any other moduleType leaves arrayList null, and the adapter reports 0 rows.
        if(moduleType==ModuleType.CHANNEL){
            arrayList=dataManager.channels;
        }else if(moduleType==ModuleType.BOT){
            arrayList=dataManager.bots;
        }
        if(arrayList!=null){
            moduleDataList=arrayList.get(rankType);
            if(moduleDataList!=null){
                // Example: 12 items fit ads at 3 and 9 but not at 17, giving 12 + 2 = 14 rows.
                return moduleDataList.size()+fillAdPosList();
            }
        }
        return 0;
    }

    /**
     * Returns null for an ad row or before the first getItemCount; other positions are mapped
     * through getPosForIndex first.
     */
    public ModuleData getItem(int i) {
        ModuleData data = null;
        if (moduleDataList != null) {
            int pos = getPosForIndex(i);
            if (pos != -1) {
                data = moduleDataList.get(pos);
            }
        }
        return data;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Type 0 cells get the fragment and moduleType; type 9 is the ad cell.
        if (viewType == 0) {
            view = new ModuleCell(mContext,fragment,moduleType);
        }else if(viewType==9){
            view =new FbAddChannelCell(mContext);
        }

        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ModuleAdapter.Holder(view);
    }


    /**
     * Shared by all instances, both channel and bot adapters, keyed by username and never cleared.
     * It holds a TLRPC.Chat for channels or a TLRPC.User for bots.
     */
    private static ConcurrentHashMap<String, TLObject> cachedObject = new ConcurrentHashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        // Ad rows are left as created and are not bound.
        if(getPosForIndex(i)==-1){
            return;
        }

        ModuleCell moduleCell = (ModuleCell) viewHolder.itemView;
        ModuleData data = getItem(i);

        TLObject object = cachedObject.get(data.username);

        // On a miss the cell is bound with a null object now and a search is sent. Every bind that
        // still misses sends another search.
        if(object==null){
            queryServerSearch(data.username,i);
        }

        moduleCell.setData(object,data);
    }

    @Override
    public int getItemViewType(int i) {

        if(getPosForIndex(i)==-1){
            return 9;
        }
        return 0;
    }

    /**
     * Counts the ads that fit: an ad at num needs num+1 items. Entries that do not fit stay
     * Integer.MAX_VALUE, so later comparisons never match them.
     */
    public int fillAdPosList() {
        int moduleDataListSize = moduleDataList.size();
        int count = 0;
        if(!shouldShowFbAd){
            return count;
        }

        fbAdPos = new int[FB_AD_CONFIG.length];
        Arrays.fill(fbAdPos, Integer.MAX_VALUE);
        for (int num : FB_AD_CONFIG) {
            if (moduleDataListSize >= num + 1) {
                fbAdPos[count] = FB_AD_CONFIG[count];
                ++count;
            }
        }
        return count;
    }

    /**
     * Compares the original position against every ad while counting down a separate index, so
     * each earlier ad removes one. Example with ads at 3 and 9: 2 stays 2, 3 and 9 give -1, and 10
     * gives 8.
     */
    public int getPosForIndex(int position) {
        if(!shouldShowFbAd){
            return position;
        }

        int index = position;
        for (int i = 0; i < fbAdPos.length; ++i) {
            if (position == fbAdPos[i]) {
                return -1;
            }
            if (position > fbAdPos[i]) {
                --index;
            }
        }
        return index;
    }

    /**
     * Maps an item index to an adapter position, adding one for each ad reached. Example with ads
     * at 3 and 9: 7 becomes 8 and 8 becomes 10.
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
    /**
     * The limit caps the number of results, and only the first chat or user in the reply is used.
     */
    private void queryServerSearch(final String query,final int index) {
        TLRPC.TL_contacts_search req = new TLRPC.TL_contacts_search();
        req.q = query;
        req.limit = 50;
        ConnectionsManager.getInstance().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final TLRPC.TL_error error) {
                // The reply is handled on the UI thread, where the cache is written and the row is
                // redrawn.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        // On an error, or when nothing is found, nothing is cached, so the next
                        // bind of that row searches again.
                        if (error == null) {
                            TLRPC.TL_contacts_found res = (TLRPC.TL_contacts_found) response;


                            // Channels take the first chat found.
                            if(moduleType==ModuleType.CHANNEL){
                                if(res.chats.size()>0){
                                    TLRPC.Chat chat = res.chats.get(0);
                                    cachedObject.put(query,chat);
                                    notifyItemChanged(index);
                                }

                            }else if(moduleType==ModuleType.BOT){
                                if(res.users.size()>0){
                                    TLRPC.User user = res.users.get(0);
                                    ArrayList<TLRPC.User> users = new ArrayList<>();
                                    users.add(user);
                                    // A found bot user is registered with MessagesController and
                                    // MessagesStorage before it is cached.
                                    MessagesController.getInstance().putUsers(users, false);
                                    MessagesStorage.getInstance().putUsersAndChats(users, null, false, true);
                                    cachedObject.put(query,user);
                                    // index is the adapter position at bind time;
                                    // notifyItemChanged rebinds that row, which now finds the
                                    // cached object.
                                    notifyItemChanged(index);

                                }


                            }
                        }
                    }
                });

            }
        }, ConnectionsManager.RequestFlagFailOnServerErrors);
    }
}
