// Messaging-server stand-in: answers requests at once from an in-memory directory of users and
// chats and a list of saved GIFs, instead of the network.
package org.telegram.tgnet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionsManager {

    public static final int RequestFlagFailOnServerErrors = 2;

    private static final ConnectionsManager instance = new ConnectionsManager();

    public final List<TLRPC.User> users = new CopyOnWriteArrayList<>();
    public final List<TLRPC.Chat> chats = new CopyOnWriteArrayList<>();
    public final List<Long> savedGifs = new CopyOnWriteArrayList<>();
    private int lastRequestToken;

    public static ConnectionsManager getInstance() {
        return instance;
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate, 0);
    }

    /**
     * Flags are ignored, and the delegate runs on the calling thread before the token is returned,
     * while the client answers later from its network thread.
     */
    public synchronized int sendRequest(TLObject request, RequestDelegate delegate, int flags) {
        TLObject response = null;
        TLRPC.TL_error error = null;
        if (request instanceof TLRPC.TL_contacts_search) {
            TLRPC.TL_contacts_search req = (TLRPC.TL_contacts_search) request;
            String query = req.q.toLowerCase();
            TLRPC.TL_contacts_found found = new TLRPC.TL_contacts_found();
            for (TLRPC.Chat chat : chats) {
                if (found.chats.size() < req.limit && chat.username != null && chat.username.toLowerCase().contains(query)) {
                    found.chats.add(chat);
                }
            }
            for (TLRPC.User user : users) {
                if (found.users.size() < req.limit && user.username != null && user.username.toLowerCase().contains(query)) {
                    found.users.add(user);
                }
            }
            response = found;
        } else if (request instanceof TLRPC.TL_messages_saveGif) {
            TLRPC.TL_messages_saveGif req = (TLRPC.TL_messages_saveGif) request;
            savedGifs.remove(req.id.id);
            if (!req.unsave) {
                savedGifs.add(0, req.id.id);
            }
            response = new TLRPC.TL_boolTrue();
        } else {
            error = new TLRPC.TL_error();
            error.code = 400;
            error.text = "METHOD_INVALID";
        }
        delegate.run(response, error);
        return ++lastRequestToken;
    }
}
