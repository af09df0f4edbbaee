// Host stand-in: the photo and GIF picker. It lists the recent images it is given; picking puts
// an image into the selection map it was given, and its done button hands that to the delegate.
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.MediaController;
import org.telegram.ui.ActionBar.BaseFragment;

public class PhotoPickerActivity extends BaseFragment {

    public interface PhotoPickerActivityDelegate {
        void selectedPhotosChanged();

        void actionButtonPressed(boolean canceled);

        boolean didSelectVideo(String path);
    }

    private final HashMap<String, MediaController.SearchImage> selectedWebPhotos;
    private final ArrayList<MediaController.SearchImage> recentImages;
    private PhotoPickerActivityDelegate delegate;
    private String doneButtonText = "Done";

    /**
     * type, selectedAlbum, selectedPhotos, onlyOnePhoto and chatActivity are ignored here; the
     * client's picker uses them to choose what it shows and how many images can be picked.
     */
    public PhotoPickerActivity(int type, MediaController.AlbumEntry selectedAlbum, HashMap<Integer, MediaController.PhotoEntry> selectedPhotos,
                               HashMap<String, MediaController.SearchImage> selectedWebPhotos, ArrayList<MediaController.SearchImage> recentImages,
                               boolean onlyOnePhoto, ChatActivity chatActivity) {
        this.selectedWebPhotos = selectedWebPhotos;
        this.recentImages = recentImages;
    }

    public void setDelegate(PhotoPickerActivityDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDoneButtonText(String text) {
        doneButtonText = text;
    }

    /**
     * What a tap on a found image does: adds it to the selection.
     */
    public void selectWebPhoto(MediaController.SearchImage image) {
        selectedWebPhotos.put(image.id, image);
        delegate.selectedPhotosChanged();
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("GIFs");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final MediaController.SearchImage image : recentImages) {
            TextView row = new TextView(context);
            row.setText(image.id);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectWebPhoto(image);
                }
            });
            layout.addView(row);
        }
        Button doneButton = new Button(context);
        doneButton.setText(doneButtonText);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.actionButtonPressed(false);
                finishFragment();
            }
        });
        layout.addView(doneButton);
        fragmentView = layout;
        return fragmentView;
    }
}
