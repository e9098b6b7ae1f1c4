package com.nd.android.coresdk.message.forward;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a forwarded bundle, with the messages decoded.
 */
public class ForwardMessageItemList implements Serializable {
    public List<ForwardMessageItem> messages = new ArrayList<>();
}
