/*
 * Stores one message template per template id and language as a table row. The constructor rejects
 * empty input and builds the primary key from template id and language. equals and hashCode use
 * that key, so one template id can have a separate row for each language.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * 词条模板数据表
 */
@Table(name = LanguageTemplate.TABLE_NAME, execAfterTableCreated = LanguageTemplate.TABLE_INDEX)
public class LanguageTemplate {
    
    public static final String TABLE_NAME = "LanguageTemplate";
    /**
     * Index on the id column, while the lookups in the database operator filter by template_id and
     * language.
     */
    public static final String TABLE_INDEX = "create index index_%s on %s (id)";
    
    public static final String COLUMN_TEMPLATE = "template";
    public static final String COLUMN_TEMPLATE_ID = "template_id";
    /** 模板所属语言 */
    public static final String COLUMN_LANGUAGE = "language";
    
    public static final String COLUMN_ID = "id";
    
    @Column(column = COLUMN_ID)
    @Id
    @NoAutoIncrement
    @NotNull
    private String id = null;
    @Column(column = COLUMN_TEMPLATE_ID)
    @NotNull
    private String templateId;
    @Column(column = COLUMN_LANGUAGE)
    @NotNull
    private String language;
    @Column(column = COLUMN_TEMPLATE)
    @NotNull
    private String template;
    
    /**
     * Leaves every field null. equals and hashCode dereference id, so instances from this
     * constructor need id set before they are compared or hashed.
     */
    public LanguageTemplate() {
        super();
    }
    
    /**
     * Throws IllegalArgumentException when any argument is null or empty, so every instance built
     * here has a non-null id. For example, "t1", some text and "zh" give the id "t1_zh".
     */
    public LanguageTemplate(String templateId, String template, String language) {
        super();
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(template) || TextUtils.isEmpty(language)) {
            throw new IllegalArgumentException("id or template or language can't be null");
        }
        this.templateId = templateId;
        this.template = template;
        this.language = language;
        this.id = this.templateId + "_" + this.language;
    }
    
    /**
     * Equality requires exactly this class, not a subclass, and then compares the composite ids.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null != o) {
            Class<LanguageTemplate> curClass = LanguageTemplate.class;
            Class<?> othClass = o.getClass();
            if (curClass == othClass) {
                LanguageTemplate others = (LanguageTemplate) o;
                return id.equals(others.id);
            }
        }
        return false;
    }
    
    public String getLanguage() {
        
        return language;
    }
    
    public String getTemplate() {
        return template;
    }
    public String getTemplateId() {
        return templateId;
    }
    
    @Override
    public int hashCode() {

        return id.hashCode();
    }

}
