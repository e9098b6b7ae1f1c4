package com.nd.android.coresdk.contact;

import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The kinds of contacts (agents, file assistant...) that businesses register; a contact's kind is the first, by
 * priority, that takes its uri.
 */
public class ContactTypeManager implements SingleInstantiatable {

    private final List<IContactType> types = new ArrayList<>();

    private ContactTypeManager() {
        types.addAll(ServiceLoaderUtils.getFromServiceLoader(IContactType.class));
        Collections.sort(types, new Comparator<IContactType>() {
            @Override
            public int compare(IContactType o1, IContactType o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /** The kind of the contact; null for a person, or a uri that no kind takes. */
    public IContactType getTypeByUri(String uri) {
        for (IContactType type : types) {
            if (type.isValid(uri)) {
                return type;
            }
        }
        return null;
    }
}
