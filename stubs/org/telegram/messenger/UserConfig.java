// Host stand-in: the signed-in user.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {

    private static TLRPC.User currentUser;

    public static TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }
}
