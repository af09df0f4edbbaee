// Host stand-in: the client's local database, kept in memory.
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telegram.tgnet.TLRPC;

public class MessagesStorage {

    private static final MessagesStorage instance = new MessagesStorage();

    public final List<MediaController.SearchImage> webRecent = new CopyOnWriteArrayList<>();

    public static MessagesStorage getInstance() {
        return instance;
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        // Chats are dropped and users go only to memory; nothing reaches a database.
        MessagesController.getInstance().putUsers(users, true);
    }

    public void putWebRecent(ArrayList<MediaController.SearchImage> images) {
        webRecent.addAll(0, images);
    }

    public void removeWebRecent(MediaController.SearchImage image) {
        webRecent.remove(image);
    }
}
