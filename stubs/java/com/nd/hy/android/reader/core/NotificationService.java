// Stand-in for the maker's document reader SDK (com.nd.hy.android.reader), a renderer that is not rebuilt: the player's
// notifications to its plug-ins, per player application; none of them holds a document back here.
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.Document;

import java.util.HashMap;
import java.util.Map;

public class NotificationService {
    private static final Map<String, NotificationService> SERVICES = new HashMap<>();

    public static synchronized NotificationService get(String appId) {
        NotificationService service = SERVICES.get(appId);
        if (service == null) {
            service = new NotificationService();
            SERVICES.put(appId, service);
        }
        return service;
    }

    /** Whether a plug-in takes the opening of the document at that page over; none does. */
    public boolean onBeforeDocOpen(Document document, int pageNumber) {
        return false;
    }
}
