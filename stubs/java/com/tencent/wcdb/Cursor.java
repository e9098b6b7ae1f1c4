// Stand-in for WCDB (Tencent's encrypted SQLite), whose native library can't load under Robolectric:
// its cursor is Android's.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
