// Host stand-in: the client's dialogs, users and chats in memory, and opening a chat by username
// through the messaging-server stand-in.
package org.telegram.messenger;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class MessagesController {

    private static final MessagesController instance = new MessagesController();

    public ArrayList<TLRPC.Dialog> dialogs = new ArrayList<>();
    public boolean loadingDialogs;
    public boolean dialogsEndReached;
    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, TLRPC.Chat> chats = new ConcurrentHashMap<>();

    public static MessagesController getInstance() {
        return instance;
    }

    public TLRPC.User getUser(Integer id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(Integer id) {
        return chats.get(id);
    }

    /**
     * fromCache is ignored, and every user replaces any stored one with the same id.
     */
    public void putUsers(ArrayList<TLRPC.User> list, boolean fromCache) {
        for (TLRPC.User user : list) {
            users.put(user.id, user);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> list, boolean fromCache) {
        for (TLRPC.Chat chat : list) {
            chats.put(chat.id, chat);
        }
    }

    /**
     * Always true here, while the client checks restrictions and may show an alert.
     */
    public static boolean checkCanOpenChat(Bundle bundle, BaseFragment fragment) {
        return true;
    }

    /**
     * Finds the user or chat with exactly this username on the server and opens its chat.
     */
    public static void openByUserName(final String username, final BaseFragment fragment, int type) {
        // The type argument is ignored, and a failed or empty search opens nothing and shows
        // nothing.
        TLRPC.TL_contacts_search req = new TLRPC.TL_contacts_search();
        req.q = username;
        req.limit = 50;
        ConnectionsManager.getInstance().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
                if (error != null) {
                    return;
                }
                TLRPC.TL_contacts_found found = (TLRPC.TL_contacts_found) response;
                final Bundle args = new Bundle();
                for (TLRPC.User user : found.users) {
                    if (username.equalsIgnoreCase(user.username)) {
                        ArrayList<TLRPC.User> list = new ArrayList<>();
                        list.add(user);
                        getInstance().putUsers(list, false);
                        args.putInt("user_id", user.id);
                    }
                }
                for (TLRPC.Chat chat : found.chats) {
                    if (username.equalsIgnoreCase(chat.username)) {
                        ArrayList<TLRPC.Chat> list = new ArrayList<>();
                        list.add(chat);
                        getInstance().putChats(list, false);
                        args.putInt("chat_id", chat.id);
                    }
                }
                if (!args.isEmpty()) {
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.presentFragment(new ChatActivity(args));
                        }
                    });
                }
            }
        });
    }

    /**
     * Only the request is sent here: the answer is dropped and no local recent GIF list changes.
     */
    public void saveGif(TLRPC.Document document) {
        TLRPC.TL_messages_saveGif req = new TLRPC.TL_messages_saveGif();
        req.id = new TLRPC.TL_inputDocument();
        req.id.id = document.id;
        req.id.access_hash = document.access_hash;
        req.unsave = false;
        ConnectionsManager.getInstance().sendRequest(req, new RequestDelegate() {
            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
            }
        });
    }
}
