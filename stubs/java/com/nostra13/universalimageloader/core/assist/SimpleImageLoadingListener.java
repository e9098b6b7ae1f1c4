// Stand-in for universal-image-loader 1.8's listener of this name (the build has 1.9.5, where it moved to
// core.listener): the same listener under its old package.
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
}
