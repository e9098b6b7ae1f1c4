// Stand-in for the React Native zoomable image view package (com.nd.hy.android.react.image.zoom): React Native is not
// in the build; the package is handed to the host and does nothing there.
package com.nd.hy.android.react.image.zoom;

import com.facebook.react.ReactPackage;

public class ReactImageZoom implements ReactPackage {
}
