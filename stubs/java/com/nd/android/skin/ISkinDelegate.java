// Stand-in for the maker's skin SDK (com.nd.android.skin): marks an activity whose views the skin engine may restyle;
// no skin engine runs in this app.
package com.nd.android.skin;

public interface ISkinDelegate {
}
