// Stand-in for the host messenger framework's ConnectionsManager: hands requests to the in-process MessengerServer.
package org.telegram.tgnet;

import org.telegram.messenger.AccountInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionsManager {

    private static int lastClassGuid = 1;
    private int lastRequestId;
    private final Set<Integer> pending = ConcurrentHashMap.newKeySet();
    private final HashMap<Integer, ArrayList<Integer>> guidRequests = new HashMap<>();

    /**
     * num is ignored; the host keeps one per account.
     */
    public static ConnectionsManager getInstance(int num) {
        return AccountInstance.getInstance().getConnectionsManager();
    }

    public static synchronized int generateClassGuid() {
        return lastClassGuid++;
    }

    /**
     * Fixed at 0; the host class asks native code.
     */
    public static int native_isTestBackend(int currentAccount) {
        return 0;
    }

    public int sendRequest(TLObject request, RequestDelegate delegate) {
        return sendRequest(request, delegate, 0);
    }

    // The answer comes on the server's worker thread; a request cancelled meanwhile gets none.
    public int sendRequest(TLObject request, RequestDelegate delegate, int flags) {
        // flags change nothing here, unlike in the host class.
        int id;
        synchronized (this) {
            id = ++lastRequestId;
        }
        pending.add(id);
        MessengerServer.send(request, (response, error) -> {
            if (pending.remove(id) && delegate != null) {
                delegate.run(response, error);
            }
        });
        return id;
    }

    public synchronized void bindRequestToGuid(int requestId, int guid) {
        ArrayList<Integer> ids = guidRequests.get(guid);
        if (ids == null) {
            guidRequests.put(guid, ids = new ArrayList<>());
        }
        ids.add(requestId);
    }

    public synchronized void cancelRequestsForGuid(int guid) {
        ArrayList<Integer> ids = guidRequests.remove(guid);
        if (ids != null) {
            pending.removeAll(ids);
        }
    }
}
