// Stand-in for the maker's emotion SDK (com.nd.module_emotion), which no registry serves: the columns of its
// installed-package table (t_Installed_emotion), which the sticker mall reads and writes.
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

public final class InstalledEmotionTable {
    public static final String TABLE = "t_Installed_emotion";
    public static final String PKG_ID = "pkg_id";
    public static final String VERSION = "version";
    public static final String CATEGORY_ID = "category_id";
    public static final String PATH = "path";

    private InstalledEmotionTable() {
    }
}
