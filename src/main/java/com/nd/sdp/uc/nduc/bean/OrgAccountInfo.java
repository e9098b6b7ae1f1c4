package com.nd.sdp.uc.nduc.bean;

import java.io.Serializable;

/**
 * An organisation account that is bound to the signed-in person account (handed between the pages
 * of the org-account jobs).
 */
public class OrgAccountInfo implements Serializable {
}
