package com.nd.sdp.uc.nduc.bean;

import java.io.Serializable;

/**
 * An organisation account that the signed-in person is joining (handed between the pages of the
 * org-account jobs).
 */
public class OrgAccountInfoByJoining implements Serializable {
}
