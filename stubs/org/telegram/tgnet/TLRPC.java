// Host stand-in: the messaging protocol's data classes, with only the fields this module uses.
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class User extends TLObject {
        public int id;
        public String first_name;
        public String username;
        public String phone;
        public boolean bot;
    }

    public static class Chat extends TLObject {
        public int id;
        public String title;
        public String username;
        public boolean broadcast;
    }

    public static class Dialog extends TLObject {
        public long id;
        public int stickSeq;
    }

    public static class TL_contacts_search extends TLObject {
        public String q;
        public int limit;
    }

    public static class TL_contacts_found extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_boolTrue extends TLObject {
    }

    public static class PhotoSize extends TLObject {
        public int w;
        public int h;
    }

    public static class DocumentAttribute extends TLObject {
        public int w;
        public int h;
    }

    public static class TL_documentAttributeImageSize extends DocumentAttribute {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
    }

    public static class Document extends TLObject {
        public long id;
        public long access_hash;
        public PhotoSize thumb;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class InputDocument extends TLObject {
        public long id;
        public long access_hash;
    }

    public static class TL_inputDocument extends InputDocument {
    }

    public static class TL_messages_saveGif extends TLObject {
        public InputDocument id;
        public boolean unsave;
    }

    public static class InputStickerSet extends TLObject {
        public String short_name;
    }

    public static class TL_inputStickerSetShortName extends InputStickerSet {
    }
}
