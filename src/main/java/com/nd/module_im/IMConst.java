package com.nd.module_im;

/**
 * The IM module's constants: the content service's picture sizes of a preview and of a picture shown whole.
 */
public final class IMConst {
    public static final int DEFAULT_THUMB_SIZE = 240;
    public static final int DEFAULT_BIG_SIZE = 960;

    private IMConst() {
    }
}
