// Host stand-in: the media picker's entry classes.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MediaController {

    public static class SearchImage {
        public String id;
        public int type;
        public TLRPC.Document document;
    }

    public static class PhotoEntry {
    }

    public static class AlbumEntry {
    }
}
