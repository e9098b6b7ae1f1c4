package com.nd.sdp.im.transportlayer.aidl.outstream;

import java.util.List;

/**
 * Whether a user is online: the platforms where the user is signed in, and whether iOS pushes reach the user.
 */
public class IMOnlineInfo {
    public String uid;
    public List<Integer> platforms;
    public boolean isIOsPushing;
}
