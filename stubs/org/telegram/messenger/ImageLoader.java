// Host stand-in: decodes an image file scaled down to fit the given size.
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class ImageLoader {

    /**
     * Ignores uri and EXIF rotation, unlike the client, and decodes only the file at path.
     */
    public static Bitmap loadBitmap(String path, Uri uri, float maxWidth, float maxHeight, boolean useMaxScale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float scaleWidth = options.outWidth / maxWidth;
        float scaleHeight = options.outHeight / maxHeight;
        float scale = useMaxScale ? Math.max(scaleWidth, scaleHeight) : Math.min(scaleWidth, scaleHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) scale);
        return BitmapFactory.decodeFile(path, options);
    }
}
