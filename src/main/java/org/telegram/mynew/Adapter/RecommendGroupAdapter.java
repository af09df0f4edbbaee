/*
 * Shows the recommended groups from ModuleDataManager.groups, one GroupCell per item, each with an
 * avatar image. Binding reads the avatar from a static bitmap cache. On a miss the cell is bound
 * without it, and a new thread downloads the image and decodes it. When the download succeeds it
 * caches the decoded image and asks for the row to be redrawn on the UI thread.
 */
package org.telegram.mynew.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.mynew.cell.GroupCell;
import org.telegram.mynew.constants.DownloadType;
import org.telegram.mynew.entity.ModuleData;
import org.telegram.mynew.entity.ModuleDataManager;
import org.telegram.mynew.helper.DownloadHelper;
import org.telegram.mynew.helper.DownloadOverCallback;
import org.telegram.ui.ActionBar.BaseFragment;

public class RecommendGroupAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Refreshed from dataManager.groups on each getItemCount call.
     */
    private List<ModuleData> moduleDataList;

    private ModuleDataManager dataManager;

    private final BaseFragment fragment;

    public RecommendGroupAdapter(Context context, BaseFragment parentFragment) {
        this.fragment = parentFragment;
        mContext = context;
        dataManager=ModuleDataManager.getInstance();

    }

    @Override
    public int getItemCount() {

        moduleDataList=dataManager.groups;

        return moduleDataList!=null ? moduleDataList.size():0;
    }

    public ModuleData getItem(int i) {

        // There is no range check, so i must be a valid index into moduleDataList.
        return moduleDataList!=null ? moduleDataList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is only one view type, so every row is a GroupCell.
        View view = new GroupCell(mContext,fragment);

        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecommendGroupAdapter.Holder(view);
    }


    /**
     * Shared by all instances and never cleared. Keyed by image name: the download callback
     * hands back the file name it was given, which is the image name.
     */
    private static ConcurrentHashMap<String, Bitmap> cachedObject = new ConcurrentHashMap<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        GroupCell groupCell = (GroupCell) viewHolder.itemView;
        ModuleData data = getItem(i);
        Bitmap bitmap  = cachedObject.get(data.imageName);
        // Each bind with no cached bitmap starts its own download thread.
        if(bitmap==null){
            downloadAvatarImage(data.imageName,i);

        }

        // On a miss, bitmap is null here; the cell is bound again once the download finishes.
        groupCell.setData(bitmap,data);
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }



    private class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Builds the URL from imageName plus ".png" and passes imageName as the file name. The
     * callback then decodes the file from DownloadHelper.getCachePath() plus the file name it
     * returns.
     */
    private void downloadAvatarImage(final String imageName,final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://dl.apphost.example/as/image/uqmoqnk1u8pezlm/"+imageName+".png";
                DownloadHelper.downloadFile(url, imageName, DownloadType.IMAGE, new DownloadOverCallback() {
                    @Override
                    public void excute(boolean result, String filename, DownloadType type) {

                        // Only successful image downloads are handled; on failure nothing is
                        // cached and no redraw is requested.
                        if(type==DownloadType.IMAGE){
                            if(result){
                                // The bitmap is decoded with 500 by 500 as the size limits passed
                                // to ImageLoader.loadBitmap.
                                Bitmap bitmap = ImageLoader.loadBitmap(DownloadHelper.getCachePath()+filename, null, 500f, 500f, false);
                                if(bitmap == null){
                                    System.out.println("----------"+filename);
                                }else {
                                    cachedObject.put(filename,bitmap);
                                }


                                // notifyItemChanged has to run on the UI thread, and this callback
                                // may not be running there. The redraw is requested even when
                                // decoding gave null.
                                AndroidUtilities.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // i is the adapter position captured at bind time.
                                        notifyItemChanged(i);
                                    }
                                });


                            }
                        }
                    }
                });
            }
        }).start();
    }
}
