// Stand-in for the archive-patcher library (com.google.archivepatcher), which no reachable registry serves. The real
// window tells whether this device's deflate output matches the one that archive patches were made against; this
// build has no archive-patch applier, so it answers no and the updater uses full packages.
package com.google.archivepatcher.shared;

public class DefaultDeflateCompatibilityWindow {
    public boolean isCompatible() {
        return false;
    }
}
