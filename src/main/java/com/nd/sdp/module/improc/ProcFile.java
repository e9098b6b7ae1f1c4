package com.nd.sdp.module.improc;

import android.os.Parcel;

import java.io.IOException;

/** A file under /proc, read whole into content (android-processes' ProcFile). */
public class ProcFile extends com.jaredrummler.android.processes.models.ProcFile {

    protected ProcFile(String path) throws IOException {
        super(path);
    }

    protected ProcFile(Parcel in) {
        super(in);
    }
}
