package com.nd.android.coresdk.business.bulletin;

import java.util.HashMap;

/**
 * A conversation's bulletin: its text by topic.
 */
public class BulletInObject extends HashMap<String, Object> {
}
