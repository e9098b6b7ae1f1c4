package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of an album's (ALBUM, ALBUM_BATCH_ADD_PHOTO, E_ALBUM) dynamic, built by Gson from the dynamic's content map (DynamicUtil.disposeContent), which
 * sets only its type.
 */
public class AlbumContent extends IContent {
}
