// Host stand-in: the client's event bus; observers are called on the posting thread.
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationCenter {

    public static final int fileDownloadOver = 1;
    public static final int fileDownloadFail = 2;
    public static final int imageFavoriteUpdated = 3;
    public static final int recentImagesUpdated = 4;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static final NotificationCenter instance = new NotificationCenter();
    private final SparseArray<CopyOnWriteArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        if (observers.get(id) == null) {
            observers.put(id, new CopyOnWriteArrayList<NotificationCenterDelegate>());
        }
        observers.get(id).addIfAbsent(observer);
    }

    public synchronized void removeObserver(NotificationCenterDelegate observer, int id) {
        if (observers.get(id) != null) {
            observers.get(id).remove(observer);
        }
    }

    /**
     * There is no main-thread check or delayed posting as in the client: observers run at once, in
     * the order they were added.
     */
    public void postNotificationName(int id, Object... args) {
        CopyOnWriteArrayList<NotificationCenterDelegate> list;
        synchronized (this) {
            list = observers.get(id);
        }
        if (list != null) {
            for (NotificationCenterDelegate observer : list) {
                observer.didReceivedNotification(id, args);
            }
        }
    }
}
