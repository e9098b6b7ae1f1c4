// Stand-in for the React Native background image view package (com.nd.hy.android.react.image): React Native is not in
// the build; the package is handed to the host and does nothing there.
package com.nd.hy.android.react.image;

import com.facebook.react.ReactPackage;

public class BgImageView implements ReactPackage {
}
