package com.nd.sdp.android.apf.permission.base;

import java.io.Serializable;

/**
 * What a request of the special permissions carries along with it (handed through the check dialog to the request).
 */
public class SpecialPermissionParam implements Serializable {
}
