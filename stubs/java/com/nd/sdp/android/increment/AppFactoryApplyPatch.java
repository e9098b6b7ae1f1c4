// Stand-in for the maker's incremental-update library (com.nd.sdp.android.increment), a native xdelta3 patcher that no
// registry serves. Its native library is absent, so PatchHelper never calls it; applying a patch fails.
package com.nd.sdp.android.increment;

import java.io.IOException;

public final class AppFactoryApplyPatch {
    private AppFactoryApplyPatch() {
    }

    public static int applyPatch(String oldApkPath, String patchPath, String newApkPath) throws IOException {
        throw new IOException("xdelta3 patches cannot be applied in this build");
    }
}
