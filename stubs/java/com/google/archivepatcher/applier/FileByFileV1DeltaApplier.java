// Stand-in for the archive-patcher library (com.google.archivepatcher), which no reachable registry serves. This build
// cannot apply archive patches: applying one fails, and the updater falls back to the full package.
package com.google.archivepatcher.applier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileByFileV1DeltaApplier {
    public void applyDelta(File oldFile, InputStream deltaIn, OutputStream newFileOut) throws IOException {
        throw new IOException("archive patches cannot be applied in this build");
    }
}
