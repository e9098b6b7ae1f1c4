// Stand-in for the maker's image URL factory helpers (not served by any registry): the image sizes that the
// content service serves, and the extension query value that asks for an image in its own format.
package com.nd.sdp.android.common.urlfactory.image;

public final class Utils {

    /** The widths, in pixels, that the service renders. */
    public enum Size {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640), SIZE_960(960);

        private final int mSize;

        Size(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    private Utils() {
    }

    /**
     * The smallest served size at least as wide as the given width, or the largest one.
     */
    public static Size getSizeFromWidth(int width) {
        for (Size size : Size.values()) {
            if (size.getSize() >= width) {
                return size;
            }
        }
        return Size.SIZE_960;
    }

    /** The ext value that asks for the image in its own format. */
    public static String ext() {
        return "auto";
    }
}
