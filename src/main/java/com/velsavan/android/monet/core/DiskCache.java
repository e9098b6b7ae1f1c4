package com.velsavan.android.monet.core;

import java.io.File;
import java.util.List;

/**
 * What a worker keeps of its urls on disk (the files of a url, the source file it was loaded from).
 */
public interface DiskCache {

    void clear(LoadContext context);

    boolean remove(LoadContext context, String url);

    boolean contains(LoadContext context, String url);

    String getPath(LoadContext context);

    List<File> findFiles(LoadContext context, String url);

    File findSource(LoadContext context, String url);
}
