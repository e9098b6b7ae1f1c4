package com.nd.sdp.uc.nduc;

/**
 * The data-binding variable ids of the component's layouts; the same numbers as the app's other BR
 * classes (com.nd.sdp.nduc.base.BR).
 */
public class BR {
    public static final int _all = 0;
    public static final int am = com.nd.sdp.nduc.base.BR.am;
    public static final int binding = com.nd.sdp.nduc.base.BR.binding;
    public static final int model = com.nd.sdp.nduc.base.BR.model;
    public static final int vm = com.nd.sdp.nduc.base.BR.vm;
}
