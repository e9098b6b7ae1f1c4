// Stand-in for the live part's React Native gradient view package (com.nd.sdp.live.rnbv): React Native is not in the
// build; the package is handed to the host and does nothing there.
package com.nd.sdp.live.rnbv.LinearGradient;

import com.facebook.react.ReactPackage;

public class LinearGradientPackage implements ReactPackage {
}
