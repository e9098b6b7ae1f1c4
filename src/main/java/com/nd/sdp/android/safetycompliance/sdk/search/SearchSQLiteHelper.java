/*
 * Keeps a local SQLite copy of searchable resource records and answers tab-count and paged list
 * searches from it, each scoped to the app's current accept-language. pullAndSaveSearchData
 * fetches JSON arrays through the given ISearchHttp and replaces the current language's rows.
 * updateSearchList later fills in library names. searchTab groups matching rows by group code with
 * counts, and searchList returns one page of full rows with keyword hits wrapped in mark tags.
 * Each of these methods calls createXSearchTable before touching the table, since onCreate builds
 * nothing, and filters are built as SQL text whose ? placeholders get arguments appended in the
 * same order.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchSQLiteHelper extends SQLiteOpenHelper {
    private static final String TAG = "SearchSQLiteHelper";

    private static final String DB_NAME= "x_search_db";

    /**
     * Every row in this table carries a language column, and every read, delete and update here
     * filters on it.
     */
    private static final String SEARCH_DATA_TABLE = "search_data_table2";

    public SearchSQLiteHelper(Context context) {
        // The schema version is fixed at 1 and both lifecycle hooks are empty, so the table's
        // shape is defined only in createXSearchTable.
        super(context, DB_NAME, null, 1);
        // Turning case_sensitive_like on makes LIKE compare case-sensitively, so the pattern %app%
        // no longer matches "Apple". It is run on both the readable and writable handles, and
        // fetching them here opens the database during construction.
        PlutoSqliteInstrumentation.execSQL(getReadableDatabase(),"PRAGMA case_sensitive_like=ON;");
        PlutoSqliteInstrumentation.execSQL(getWritableDatabase(),"PRAGMA case_sensitive_like=ON;");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    /**
     * Builds the column map for the search table. SID is the only non-text column, so counts and
     * sort numbers are stored as text and converted when read or sorted. A HashMap gives no fixed
     * column order.
     */
    private void createXSearchTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("SID", "integer primary key autoincrement");
        fields.put("unit_id", "text");
        fields.put("resource_type", "text");
        fields.put("title", "text");
        fields.put("cover_url", "text");
        fields.put("description", "text");
        fields.put("user_count", "text");
        fields.put("extra_period", "text");
        fields.put("extra_remark", "text");
        fields.put("extra_unit_count", "text");
        fields.put("web_url", "text");
        fields.put("mobile_url", "text");
        fields.put("group_code", "text");
        fields.put("group_type_title", "text");
        fields.put("group_sort_number", "text");
        fields.put("language", "text");
        fields.put("library_id", "text");
        fields.put("library_name", "text");
        SearchDbUtils.createTable(db, SEARCH_DATA_TABLE, fields);
    }

    /**
     * Replaces the current language's rows with records from each url in turn. Each response must
     * be a JSON array of objects, each with an optional nested extra object. Empty urls and empty
     * responses are skipped.
     */
    public void pullAndSaveSearchData(String[] urls, ISearchHttp http) throws Throwable {
        LogHandler.w(TAG, "pullAndSaveSearchData, urls=" + Arrays.toString(urls));
        createXSearchTable();
        SQLiteDatabase db = this.getWritableDatabase();
        // The delete runs before the url check, so a null or empty url array still clears the
        // current language's rows and leaves none.
        SearchDbUtils.delete(db, SEARCH_DATA_TABLE, "language=?",
                new String[]{ClientResourceUtils.getAppMafAcceptLanguage()});
        if (urls == null || urls.length == 0) {
            LogHandler.w(TAG, "pullAndSaveSearchData, urls is empty");
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // An exception from http.get is outside the try below and propagates to the caller.
            // Rows from earlier urls stay committed.
            String data = http.get(url, null);
            LogHandler.w(TAG, "pullAndSaveSearchData, data=" + data);
            if (TextUtils.isEmpty(data)) {
                continue;
            }

            // Each url gets its own transaction. If parsing or an insert throws midway,
            // endTransaction runs without setTransactionSuccessful, which rolls back only that
            // url's rows, and the loop moves on to the next url.
            db.beginTransaction();
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // A missing or non-object extra becomes an empty object, so the three extra_
                    // columns are stored as empty strings.
                    JSONObject extra = item.optJSONObject("extra");
                    if (extra == null) {
                        extra = new JSONObject();
                    }
                    ContentValues values = new ContentValues();
                    // isNull covers both absent keys and JSON null, which objToString turns into
                    // "". Other values go through String.valueOf, so a number 12 is stored as
                    // "12".
                    values.put("unit_id",
                            objToString(item.isNull("unit_id") ? null : item.opt("unit_id")));
                    values.put("resource_type",
                            objToString(item.isNull("resource_type") ? null : item.opt("resource_type")));
                    values.put("title",
                            objToString(item.isNull("title") ? null : item.opt("title")));
                    values.put("cover_url",
                            objToString(item.isNull("cover_url") ? null : item.opt("cover_url")));
                    values.put("description",
                            objToString(item.isNull("description") ? null : item.opt("description")));
                    values.put("user_count",
                            objToString(item.isNull("user_count") ? null : item.opt("user_count")));
                    values.put("extra_period",
                            objToString(extra.isNull("period") ? null : extra.opt("period")));
                    values.put("extra_remark",
                            objToString(extra.isNull("remark") ? null : extra.opt("remark")));
                    values.put("extra_unit_count",
                            objToString(extra.isNull("unit_count") ? null : extra.opt("unit_count")));
                    values.put("web_url",
                            objToString(item.isNull("web_url") ? null : item.opt("web_url")));
                    values.put("mobile_url",
                            objToString(item.isNull("mobile_url") ? null : item.opt("mobile_url")));
                    values.put("group_code",
                            objToString(item.isNull("group_code") ? null : item.opt("group_code")));
                    values.put("group_type_title",
                            objToString(item.isNull("group_type_title") ? null : item.opt("group_type_title")));
                    values.put("group_sort_number",
                            objToString(item.isNull("group_sort_number") ? null : item.opt("group_sort_number")));
                    values.put("library_id",
                            objToString(item.isNull("library_id") ? null : item.opt("library_id")));
                    /** library_name 只能通过 updateSearchList 接口刷新过来 **/
                    values.put("library_name", "");
                    // This language value is the same one the delete above used, and it is what
                    // the language filter in the queries matches later.
                    values.put("language",
                            objToString(ClientResourceUtils.getAppMafAcceptLanguage()));
                    SearchDbUtils.insert(db, SEARCH_DATA_TABLE, values);
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                LogHandler.w(TAG, "pullAndSaveSearchData error, " + e);
            } finally {
                db.endTransaction();
            }
        }
        LogHandler.w(TAG, "pullAndSaveSearchData end");
    }

    /**
     * Counts matching rows per group code for the current language and returns the code, title and
     * count of each group, ordered by the numeric sort number.
     */
    public List<IAppGlobalResourceTypeVo> searchTab(ISearchTabRequest request) {
        createXSearchTable();
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = new String[]{"group_code", "group_type_title", "COUNT(*) as count"};
        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("language=?");
        List<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(ClientResourceUtils.getAppMafAcceptLanguage());
        // Values within one list are OR-ed, and each list is AND-ed with the language test.
        // groupCodes {a,b} and libraryIds {x} give language=? and (group_code=? or group_code=?)
        // and (library_id=?) with args [lang, a, b, x]. Args must be added in the same order as
        // their placeholders.
        if (request.getGroupCodes() != null && request.getGroupCodes().length > 0) {
            selectionBuilder.append(" and (");
            for (int i = 0; i < request.getGroupCodes().length; i++) {
                String item = request.getGroupCodes()[i];
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                selectionBuilder.append("group_code");
                selectionBuilder.append("=?");
                selectionArgs.add(item);
            }
            selectionBuilder.append(")");
        }
        if (request.getLibraryIds() != null && request.getLibraryIds().length > 0) {
            selectionBuilder.append(" and (");
            for (int i = 0; i < request.getLibraryIds().length; i++) {
                String item = request.getLibraryIds()[i];
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                selectionBuilder.append("library_id");
                selectionBuilder.append("=?");
                selectionArgs.add(item);
            }
            selectionBuilder.append(")");
        }
        String keywordsStr = request.getKeyword();
        if (!TextUtils.isEmpty(request.getKeyword())) {
            // Every keyword is tried against every field, all OR-ed. "a b" with the default three
            // fields gives six LIKE terms and six args, and a row matching any one of them is
            // returned.
            String[] keywords = keywordsStr.trim().split("\\s+");
            String[] searchFields = request.getSearchFields();
            if (searchFields == null || searchFields.length == 0) {
                // The default names are request names, and convertField maps remark to
                // extra_remark before quoting.
                searchFields = new String[]{"title", "remark", "description"};
            }
            selectionBuilder.append(" and (");
            for (int i = 0; i < keywords.length; i++) {
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                for (int j = 0; j < searchFields.length; j++) {
                    if (j > 0) {
                        selectionBuilder.append(" or ");
                    }
                    selectionBuilder.append(
                            quoteColumn(convertField(searchFields[j])));
                    // escape '/' matches the escape character convertLikeWord inserts. A keyword
                    // of only spaces passes the isEmpty check, trims to one empty word and becomes
                    // "%%", which matches any non-null value.
                    selectionBuilder.append(" like ? escape '/'");
                    selectionArgs.add(convertLikeWord(keywords[i].trim(), false));
                }
            }
            selectionBuilder.append(")");
        }

        String[] sA = new String[selectionArgs.size()];
        selectionArgs.toArray(sA);

        LogHandler.w(TAG, "searchTab" +
                "\ncolumns=" + Arrays.toString(columns) +
                "\nselection=" + selectionBuilder +
                "\nselectionArgs=" + Arrays.toString(sA) +
                "\ngroupBy=group_code" +
                "\norderBy=group_sort_number"
        );
        // The log labels the fifth and sixth arguments as group-by and order-by. Ordering on
        // CAST(group_sort_number AS REAL) compares the text column numerically, so "10" comes
        // after "9" rather than before "2".
        Cursor cursor = SearchDbUtils.query(db, SEARCH_DATA_TABLE,
                columns,
                selectionBuilder.toString(),
                sA,
                "group_code",
                "CAST(group_sort_number AS REAL)",
                null,
                null);

        List<IAppGlobalResourceTypeVo> result = cursorToAppGlobalResourceTypeVoList(cursor);
        LogHandler.w(TAG, "searchTab, result=" + result);
        return result;
    }

    /**
     * Returns one page of matching rows, with keyword hits marked in the highlighted fields. It
     * builds its filter the same way as searchTab, but it selects all columns and applies an
     * offset and limit instead of grouping.
     */
    public IPagerResultResource4GlobalVo searchList(ISearchListRequest request) {
        createXSearchTable();
        SQLiteDatabase db = this.getWritableDatabase();

        String[] columns = new String[]{"*"};

        StringBuilder selectionBuilder = new StringBuilder();
        selectionBuilder.append("language=?");
        List<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(ClientResourceUtils.getAppMafAcceptLanguage());
        if (request.getGroupCodes() != null && request.getGroupCodes().length > 0) {
            selectionBuilder.append(" and (");
            for (int i = 0; i < request.getGroupCodes().length; i++) {
                String item = request.getGroupCodes()[i];
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                selectionBuilder.append("group_code");
                selectionBuilder.append("=?");
                selectionArgs.add(item);
            }
            selectionBuilder.append(")");
        }
        if (request.getLibraryIds() != null && request.getLibraryIds().length > 0) {
            selectionBuilder.append(" and (");
            for (int i = 0; i < request.getLibraryIds().length; i++) {
                String item = request.getLibraryIds()[i];
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                selectionBuilder.append("library_id");
                selectionBuilder.append("=?");
                selectionArgs.add(item);
            }
            selectionBuilder.append(")");
        }
        // searchFields is resolved outside the keyword branch because it is also passed on as the
        // set of fields to highlight.
        String[] searchFields = request.getSearchFields();
        if (searchFields == null || searchFields.length == 0) {
            searchFields = new String[]{"title", "remark", "description"};
        }
        String keywordsStr = request.getKeyword();
        if (!TextUtils.isEmpty(keywordsStr)) {
            String[] keywords = keywordsStr.trim().split("\\s+");
            selectionBuilder.append(" and (");
            for (int i = 0; i < keywords.length; i++) {
                if (i > 0) {
                    selectionBuilder.append(" or ");
                }
                for (int j = 0; j < searchFields.length; j++) {
                    if (j > 0) {
                        selectionBuilder.append(" or ");
                    }
                    selectionBuilder.append(quoteColumn(convertField(searchFields[j])));
                    selectionBuilder.append(" like ? escape '/'  ");
                    selectionArgs.add(convertLikeWord(keywords[i].trim(), false));
                }
            }
            selectionBuilder.append(")");
        }

        String[] sA = new String[selectionArgs.size()];
        selectionArgs.toArray(sA);
        // pageNo is used as a zero-based page index. pageSize 20 and pageNo 2 give offset 40 and
        // limit 20, which is rows 41 to 60 of the query result.
        String offset = String.valueOf((request.getPageSize() * (request.getPageNo())));
        String limit = String.valueOf(request.getPageSize());

        LogHandler.w(TAG, "searchList" +
                "\ncolumns=" + Arrays.toString(columns) +
                "\nselection=" + selectionBuilder +
                "\nselectionArgs=" + Arrays.toString(sA) +
                "\noffset=" + offset +
                "\nlimit=" + limit
        );
        Cursor cursor = SearchDbUtils.query(db, SEARCH_DATA_TABLE,
                columns,
                selectionBuilder.toString(),
                sA,
                null,
                null,
                offset,
                limit);

        IPagerResultResource4GlobalVo result = new IPagerResultResource4GlobalVoImpl();
        result.setItems(
                cursorToResource4GlobalVoList(cursor, request.getKeyword(), searchFields)
        );
        LogHandler.w(TAG, "searchList, result=" + result);
        return result;
    }

    /**
     * Sets library_name on the current language's rows for each library id key in the request. A
     * later pull reinserts the rows with empty names, so this must run again after each pull for
     * names to appear.
     */
    public void updateSearchList(ISearchUpdateRequest request) {
        if (request == null || request.getLibraryNames() == null || request.getLibraryNames().isEmpty()) {
            LogHandler.w(TAG, "updateSearchList, request is null or request.getLibraryNames is empty");
            return;
        }

        createXSearchTable();
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused, and each put overwrites library_name, so each update writes
        // only the current id's name. A null name in the map is stored as null.
        ContentValues values = new ContentValues();
        for (String libraryId : request.getLibraryNames().keySet()) {
            values.put("library_name",
                    request.getLibraryNames().get(objToString(libraryId)));
            SearchDbUtils.update(db, SEARCH_DATA_TABLE,
                    values, "language=? and library_id=?",
                    new String[]{ClientResourceUtils.getAppMafAcceptLanguage(), libraryId});
        }
    }

    /**
     * Reads group_code, group_type_title and the count alias from searchTab's grouped query. A
     * null cursor gives null rather than an empty list, and the cursor is closed once all rows are
     * read.
     */
    private List<IAppGlobalResourceTypeVo> cursorToAppGlobalResourceTypeVoList(Cursor cursor) {
        LogHandler.w(TAG, "cursorToAppGlobalResourceTypeVoList, cursor=" + cursor);
        if (cursor == null) {
            return null;
        }
        List<IAppGlobalResourceTypeVo> result = new ArrayList<IAppGlobalResourceTypeVo>();
        while (cursor.moveToNext()) {
            IAppGlobalResourceTypeVo item = new IAppGlobalResourceTypeVoImpl();
            item.setGroupCode(cursor.getString(cursor.getColumnIndex("group_code")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("group_type_title")));
            item.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            result.add(item);
        }
        PlutoSqliteInstrumentation.cursorClose(cursor);
        return result;
    }

    /**
     * Maps each full row to a result item, rebuilding the extra map from the three extra_ columns
     * and parsing user_count back to an Integer. Only title, remark and description can be
     * highlighted; other search fields are matched in SQL but returned unmarked.
     */
    private List<IResource4GlobalVo> cursorToResource4GlobalVoList(Cursor cursor, String keyword, String[] highLightFields) {
        LogHandler.w(TAG, "cursorToResource4GlobalVoList, cursor=" + cursor +",keyword=" + keyword +",highLightFields=" + Arrays.toString(highLightFields));
        if (cursor == null) {
            return null;
        }
        boolean highLightTitle = false;
        boolean highLightRemark = false;
        boolean highLightDescription = false;
        if (highLightFields!=null && highLightFields.length>0) {
            for (String item : highLightFields) {
                if (TextUtils.equals(item, "title")) {
                    highLightTitle = true;
                } else if (TextUtils.equals(item, "remark")) {
                    highLightRemark = true;
                } else if (TextUtils.equals(item, "description")) {
                    highLightDescription = true;
                }
            }
        }

        List<IResource4GlobalVo> result = new ArrayList<IResource4GlobalVo>();
        while (cursor.moveToNext()) {
            IResource4GlobalVo item = new IResource4GlobalVoImpl();
            item.setUnitId(cursor.getString(cursor.getColumnIndex("unit_id")));
            item.setResourceType(cursor.getString(cursor.getColumnIndex("resource_type")));
            item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            item.setCoverUrl(cursor.getString(cursor.getColumnIndex("cover_url")));
            item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            item.setUserCount(stringToInteger(cursor.getString(cursor.getColumnIndex("user_count"))));

            item.setExtra(new HashMap<String, String>());
            item.getExtra().put("period", cursor.getString(cursor.getColumnIndex("extra_period")));
            item.getExtra().put("remark", cursor.getString(cursor.getColumnIndex("extra_remark")));
            item.getExtra().put("unit_count", cursor.getString(cursor.getColumnIndex("extra_unit_count")));

            item.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
            item.setMobileUrl(cursor.getString(cursor.getColumnIndex("mobile_url")));

            item.setLibraryId(cursor.getString(cursor.getColumnIndex("library_id")));
            item.setLibraryName(cursor.getString(cursor.getColumnIndex("library_name")));

            // Highlighting runs after the plain values are set, so it wraps matches in the stored
            // text. The keyword is the untrimmed request string, and highLight skips any empty
            // leading piece it splits into.
            if (!TextUtils.isEmpty(keyword)) {
                if (highLightTitle) {
                    item.setTitle(highLight(item.getTitle(), keyword));
                }
                if (highLightRemark) {
                    item.getExtra().put("remark", highLight(item.getExtra().get("remark"), keyword));
                }
                if (highLightDescription) {
                    item.setDescription(highLight(item.getDescription(), keyword));
                }
            }
            LogHandler.w(TAG, "searchList, item=" + item);
            result.add(item);
        }
        PlutoSqliteInstrumentation.cursorClose(cursor);
        return result;
    }

    /**
     * Null becomes "", so columns written through this hold "" rather than SQL NULL.
     */
    private String objToString(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }

    /**
     * Empty text, the literal "null" and unparsable text all give null. "12" gives 12, and "1.5"
     * gives null.
     */
    private Integer stringToInteger(String intStr) {
        if (TextUtils.isEmpty(intStr) || "null".equals(intStr)) {
            return null;
        }
        try {
            return Integer.parseInt(intStr);
        } catch (Throwable e) {
            LogHandler.w(TAG, "stringToInteger error, value:" + intStr);
            return null;
        }
    }

    /**
     * Maps the request names of extra fields to their column names. Any other name, such as title,
     * is used as given.
     */
    private String convertField(String field) {
        switch (field) {
            case "period": return "extra_period";
            case "unit_count": return "extra_unit_count";
            case "remark": return "extra_remark";
            default: return field;
        }
    }

    // Quotes a caller-supplied column name so it cannot inject SQL into the selection
    private String quoteColumn(String column) {
        // For example, my"col becomes "my""col" with surrounding double quotes.
        return "\"" + column.replace("\"", "\"\"") + "\"";
    }

    /**
     * Escapes LIKE special characters with '/' and wraps the word in % for a contains match. '/'
     * is doubled first so that escapes added later are not escaped again. With forRaw false, as
     * both callers here pass, "50%_x" becomes "%50/%/_x%".
     */
    private String convertLikeWord(String word, boolean forRaw) {
        String result = word.replace("/", "//");
        if (forRaw) {
            //用在raw中，单引号需要转义成两个single quotation marks
            result = result.replace("'", "''");
        } else {
            result = result.replace("'", "/'");
        }
        result = result.replace("[", "/[");
        result = result.replace("]", "/]");
        result = result.replace("%", "/%");
        result = result.replace("&", "/&");
        result = result.replace("_", "/_");
        result = result.replace("(", "/(");
        result = result.replace(")", "/)");
        if (forRaw) {
            result = "'%" + result + "%'";
        } else {
            result = "%" + result + "%";
        }
        return result;
    }

    /**
     * Wraps every occurrence of any whitespace-separated keyword in mark tags, matching
     * case-sensitively, as the LIKE search does. Pattern.quote makes regex characters literal, and
     * $0 inserts the matched text. A null or empty source gives "". When two keywords match at the
     * same position, the earlier one wins: "a ab" on "abc" gives "<mark>a</mark>bc", and "app red"
     * on "red apple" gives "<mark>red</mark> <mark>app</mark>le".
     */
    static String highLight(String source, String keywordsStr) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if (TextUtils.isEmpty(keywordsStr)) {
            return source;
        }
        String result = source;
        String[] keywords = keywordsStr.split("\\s+");
        StringBuilder pattern = new StringBuilder();
        for (String keyword : keywords) {
            // All keywords are matched in one pass over the source, so inserted tags are never
            // searched again.
            if (keyword.isEmpty()) {
                // Empty pieces appear when the string starts with whitespace, so " a" splits into
                // "" and "a". An empty alternative would match at every position.
                continue;
            }
            if (pattern.length() > 0) {
                pattern.append("|");
            }
            pattern.append(Pattern.quote(keyword));
        }
        // If every piece was empty, the source is returned unchanged.
        if (pattern.length() > 0) {
            result = Pattern.compile(pattern.toString()).matcher(source).replaceAll("<mark>$0</mark>");
        }
        return result;
    }
}
