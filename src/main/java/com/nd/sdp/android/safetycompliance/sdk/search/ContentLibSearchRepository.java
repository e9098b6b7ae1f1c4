/*
 * Answers list searches over content libraries by rebuilding a local database table on every call
 * and then querying it. searchList holds the instance lock while initDatabase clears the table,
 * pulls each requested library's items through ContentLibSdkFacade and inserts them. doSearch then
 * runs SQL built from the request and maps the rows into result objects, highlighting the keyword
 * in titles and descriptions. The table is shared, so the clear, reload and query must run
 * together under that lock. Tab search returns null and update does nothing.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.ContentLibModuleHelper;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.ContentLibSdkFacade;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItem;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：内容中心的搜索
 */
public class ContentLibSearchRepository implements ISearchRepository {

    private static final String TAG = "StaticContentLibRepository";
    private static volatile boolean DATABASE_INIT;

    @Override
    public IPagerResultResource4GlobalVo searchList(Context context, AbsExternalCapabilityInjection injection,
                                                    ISearchProperty property,
                                                    ISearchListRequest request) throws Throwable {
        // Holding the lock across both steps stops another call from clearing or refilling the
        // shared table between this call's reload and its query; initDatabase locks the same
        // object again, which Java allows.
        synchronized (this) {
            initDatabase(context, injection, request);
            return doSearch(request);
        }
    }

    /**
     * Runs the built SQL as a raw query through the DAO and wraps the converted rows in a pager
     * result; only the item list is set on it.
     */
    private IPagerResultResource4GlobalVo doSearch(ISearchListRequest pRequest) {
        SearchContentLibDatabase database = SearchContentLibDatabase.getInstance();
        ContentLibResource4GlobalVoDao dao = database.contentLibResource4GlobalVoDao();
        List<ContentLibResource4GlobalVoImpl> data = dao.searchConditional(
                new SimpleSQLiteQuery(createSearchSelectionSql(pRequest)));
        IPagerResultResource4GlobalVo resultList = new IPagerResultResource4GlobalVoImpl();
        resultList.setItems(convertToResource4GlobalVoList(pRequest, data));
        return resultList;
    }

    /**
     * Runs on every search with no version or freshness check, so each call clears and downloads
     * everything again. If a download throws, the Throwable reaches the searchList caller and the
     * table is left empty or partly filled until the next call.
     */
    private synchronized void initDatabase(Context pContext, AbsExternalCapabilityInjection injection,
                                              ISearchListRequest pRequest) throws Throwable {
        LogHandler.i(TAG, "initDatabase, context=" + pContext);
        clearDbResource();
        pullAndUpdateAllData(injection, pRequest);
    }

    private void clearDbResource() {
        SearchContentLibDatabase
                .getInstance()
                .contentLibResource4GlobalVoDao()
                .clearAllResource();
    }

    private void pullAndUpdateAllData(AbsExternalCapabilityInjection injection, ISearchListRequest pRequest) throws
            Throwable {
        // getLibraryIds must not be null, because the loop below iterates it directly; an empty
        // array loads nothing and leaves the table empty.
        String[] libIds = pRequest.getLibraryIds();
        // 初始化Sdk，设置内部属性
        ContentLibSdkFacade.init(injection);
        List<ChannelResItem> channelResItemList = new ArrayList<>();
        for (String libId : libIds) {
            // One load per library id, in order, each with a request built from the search request
            // and that id.
            ChannelResItemListVo channelResourceList = ContentLibSdkFacade.loadCDNAdapterData(
                    ContentLibModuleHelper.createContentLibSearchListRequest(pRequest, libId));
            // A null result or a total of zero is skipped; otherwise all of its items are added.
            if (channelResourceList != null && channelResourceList.getTotal() > 0) {
                channelResItemList.addAll(channelResourceList.getItems());
            }
        }

        if (channelResItemList.size() > 0) {
            ContentLibResource4GlobalVoDao dao = SearchContentLibDatabase.getInstance()
                    .contentLibResource4GlobalVoDao();
            for (ChannelResItem channelResItem : channelResItemList) {
                ContentLibResource4GlobalVoImpl contentLibResource4GlobalVo =
                        new ContentLibResource4GlobalVoImpl(channelResItem);
                // Rows go in one insert at a time, each item wrapped in a database entity.
                dao.insertResource(contentLibResource4GlobalVo);
            }

        }

    }

    /**
     * Builds the SELECT text from group codes, keyword words and fields, then adds optional
     * paging. Example: group codes a and b, keyword "fire safety", default fields and no paging
     * give WHERE ( group_code='a' or group_code='b') and ("title" like '%fire%' escape '/' or
     * "description" like '%fire%' escape '/' or "title" like '%safety%' ... ). A row matches if
     * any word appears in any field. With no groups and no keyword the condition is just " 1",
     * which selects every row.
     */
    private String createSearchSelectionSql(ISearchListRequest pRequest) {
        StringBuffer selection = new StringBuffer();
        boolean ignoreGroup = false;
        //1，拼接查询部分
        selection.append("SELECT * FROM table_resource4global WHERE");
        //2，group_code等于
        if (pRequest.getGroupCodes() != null && pRequest.getGroupCodes().length > 0) {
            //group_code等于pRequest.getGroupCodes()[i]
            selection.append(" ( ");
            for (int i = 0; i < pRequest.getGroupCodes().length; i++) {
                String groupCode = pRequest.getGroupCodes()[i];
                if (i > 0) {
                    selection.append(" or ");
                }
                selection.append("group_code");
                selection.append("=");
                // 以字符串字面量拼接，转义单引号
                selection.append("'" + String.valueOf(groupCode).replace("'", "''") + "'");
            }
            selection.append(")");
        } else {
            ignoreGroup = true;
        }
        // Without a group clause the keyword block opens directly after WHERE; with one it is
        // joined by and.
        String joint = ignoreGroup ? " (" : " and (";

        String[] searchWords = null;
        String[] searchFields = pRequest.getSearchFields();
        //标题、描述是经常查询的字段，默认都不传即对这两个字段进行查询
        if (searchFields == null || searchFields.length == 0) {
            searchFields = new String[]{
                    "title",
                    "description",
            };
        }
        String field;
        String fieldFinal;

        //3，关键字
        String keyword = pRequest.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            //如果keyword不为空，拼，否则不拼
            searchWords = keyword.trim().split("\\s+");
            selection.append(joint);
            for (int i = 0; i < searchWords.length; i++) {
                if (i > 0) {
                    selection.append(" or ");
                }
                for (int j = 0; j < searchFields.length; j++) {
                    field = searchFields[j];
                    if (j > 0) {
                        selection.append(" or ");
                    }
                    fieldFinal = convertField(field);
                    selection.append(quoteIdentifier(fieldFinal));
                    selection.append(" like ");
                    selection.append(convertLikeWord(searchWords[i].trim(), true));
                    // '/' is the escape character that convertLikeWord puts in front of special
                    // characters.
                    selection.append(" escape '/'  ");
                }
            }
            selection.append(")");
        } else if (ignoreGroup) {
            selection.append(" 1");
        }

        if (pRequest.isPagingReturn()) {
            // The offset is pageSize times pageNo in int arithmetic, so pageNo counts from zero:
            // page 2 with size 20 gives LIMIT 40, 20.
            String offset = String.valueOf((pRequest.getPageSize() * pRequest.getPageNo()));
            String offsetSql1 = String.valueOf(pRequest.getPageSize());

            // LIMIT 偏移量, 条数
            selection.append(" LIMIT ");
            selection.append(offset);
            selection.append(", ");
            selection.append(offsetSql1);
        }
        LogHandler.w(TAG, "selectionsql" + selection.toString());
        return selection.toString();
    }

    /**
     * Maps the request names unit_count, remark and period onto their extra_ prefixed columns;
     * every other name is used unchanged.
     */
    private String convertField(String field) {
        String fieldFinal;
        switch (field) {
            case "unit_count":
                fieldFinal = "extra_unit_count";
                break;
            case "remark":
                fieldFinal = "extra_remark";
                break;
            case "period": //学时
                fieldFinal = "extra_period";
                break;
            default:
                fieldFinal = field;
                break;
        }
        return fieldFinal;
    }

    /**
     * Wraps the name in double quotes and doubles any inner double quote, so a"b becomes "a""b".
     */
    private String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Escapes a word for a LIKE pattern, with '/' as the escape character, and wraps it in %
     * wildcards. '/' is doubled first so the escapes added afterwards are not escaped again. With
     * requestSql true, quotes are doubled and the result is a quoted SQL literal: 50%_x gives
     * '%50/%/_x%'. With false, quotes get a '/' prefix and no outer quotes are added.
     */
    private String convertLikeWord(String word, boolean requestSql) {
        String likeWord = word.replace("/", "//");
        if (requestSql) {
            likeWord = likeWord.replace("'", "''");
        } else {
            likeWord = likeWord.replace("'", "/'");
        }
        likeWord = likeWord.replace("[", "/[")
                .replace("]", "/]")
                .replace("%", "/%")
                .replace("&", "/&")
                .replace("_", "/_")
                .replace("(", "/(")
                .replace(")", "/)");
        if (requestSql) {
            likeWord = "'%" + likeWord + "%'";
        } else {
            likeWord = "%" + likeWord + "%";
        }
        return likeWord;
    }


    private String highLight(String word, String keyword) {
        return SearchSQLiteHelper.highLight(word, keyword);
    }

    /**
     * Copies each database row into a new result object in query order; null or empty data gives
     * an empty list.
     */
    private List<IResource4GlobalVo> convertToResource4GlobalVoList(ISearchListRequest pRequest,
                                                                    List<ContentLibResource4GlobalVoImpl>
                                                                            data) {
        List<IResource4GlobalVo> contentLibResource4GlobalVoList = new ArrayList<>();
        if (data == null || data.size() == 0) {
            //没有查询到任何数据
            return contentLibResource4GlobalVoList;
        }
        String[] searchFields = pRequest.getSearchFields();
        if (searchFields == null || searchFields.length == 0) {
            searchFields = new String[]{
                    "title",
                    "description",
            };
        }
        boolean searchTitle = false;
        boolean searchDesc = false;
        if (searchFields != null && searchFields.length > 0) {
            for (String field : searchFields) {
                //目前只针对title和description做高亮显示
                if (TextUtils.equals(field, "title")) {
                    searchTitle = true;
                } else if (TextUtils.equals(field, "description")) {
                    searchDesc = true;
                }
            }
        }

        for (ContentLibResource4GlobalVoImpl contentLibResource4GlobalVoImpl : data) {
            // Fields are copied one by one, so a field added to the entity must also be added here
            // to reach the result.
            IResource4GlobalVo contentLibResource4GlobalVo = new IResource4GlobalVoImpl();

            contentLibResource4GlobalVo.setUnitId(contentLibResource4GlobalVoImpl.getUnitId());
            contentLibResource4GlobalVo.setResourceType(contentLibResource4GlobalVoImpl.getResourceType());
            contentLibResource4GlobalVo.setTitle(contentLibResource4GlobalVoImpl.getTitle());
            contentLibResource4GlobalVo.setCoverUrl(contentLibResource4GlobalVoImpl.getCoverUrl());
            contentLibResource4GlobalVo.setDescription(contentLibResource4GlobalVoImpl.getDescription());
            contentLibResource4GlobalVo.setUserCount(contentLibResource4GlobalVoImpl.getUserCount());
            contentLibResource4GlobalVo.setExtra(contentLibResource4GlobalVoImpl.getExtra());
            contentLibResource4GlobalVo.setWebUrl(contentLibResource4GlobalVoImpl.getWebUrl());
            contentLibResource4GlobalVo.setMobileUrl(contentLibResource4GlobalVoImpl.getMobileUrl());
            contentLibResource4GlobalVo.setLibraryId(contentLibResource4GlobalVoImpl.getLibraryId());
            contentLibResource4GlobalVo.setLibraryName(contentLibResource4GlobalVoImpl.getLibraryName());

            //高亮显示
            String keyword = pRequest.getKeyword();
            // Highlighting gets the raw keyword string, not the split words used in the SQL.
            if (!TextUtils.isEmpty(keyword)) {
                //如果keyword不为空，拼，否则不拼
                if (searchTitle) {
                    //对标题字段高亮显示
                    String title = contentLibResource4GlobalVo.getTitle();
                    title = highLight(title, keyword);
                    contentLibResource4GlobalVo.setTitle(title);
                }
                if (searchDesc) {
                    //对描述字段高亮显示
                    String description = contentLibResource4GlobalVo.getDescription();
                    description = highLight(description, keyword);
                    contentLibResource4GlobalVo.setDescription(description);
                }
            }

            LogHandler.w(TAG, "searchList, item=" + contentLibResource4GlobalVo);

            contentLibResource4GlobalVoList.add(contentLibResource4GlobalVo);
        }
        return contentLibResource4GlobalVoList;
    }

    /**
     * Tab search is not served by this repository and always returns null.
     */
    @Override
    public List<IAppGlobalResourceTypeVo> searchTab(Context context, AbsExternalCapabilityInjection injection,
                                                    ISearchProperty property,
                                                    ISearchTabRequest request) throws Throwable {
        return null;
    }

    /**
     * Does nothing; the table is rebuilt on every searchList call.
     */
    @Override
    public void updateSearchList(Context context, AbsExternalCapabilityInjection injection, ISearchProperty property,
                                 ISearchUpdateRequest request) throws Throwable {
    }

}
