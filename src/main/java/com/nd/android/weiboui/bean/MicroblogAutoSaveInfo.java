package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A post that is being written, saved as it is typed (its compose state as JSON), under the key of its page.
 */
@DatabaseTable(tableName = "tb_weibo_autosave_info")
public class MicroblogAutoSaveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "id", id = true)
    private String mId;

    @DatabaseField(columnName = "content")
    private String mContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
