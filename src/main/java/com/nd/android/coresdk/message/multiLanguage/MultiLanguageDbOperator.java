/*
 * Static helpers that read and write the template and resource tables through the default IM
 * database handle. Each method checks its arguments, gets a handle from IMDbUtils.createDefaultIM
 * and skips the work if the handle is null. A DbException is logged and turned into an empty list,
 * null, 0 or false rather than thrown. The cache DAO calls the read methods to fill its maps and
 * the save methods after updating them.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiLanguageDbOperator {

    /**
     * Returns every stored template for the language. An empty language, a missing handle or a
     * null query result gives an empty list. On DbException the assignment never happens, so the
     * initial empty list is returned.
     */
    public static List<LanguageTemplate> getAllLanguageTemplate(String language) {

        List<LanguageTemplate> dbTemplates = new ArrayList<LanguageTemplate>();
        if (TextUtils.isEmpty(language)) {
            return dbTemplates;
        }

        DbUtils dbManager = IMDbUtils.createDefaultIM();
        if (null != dbManager) {

            try {
                WhereBuilder where = WhereBuilder.b(LanguageTemplate.COLUMN_LANGUAGE, "=", language);
                dbTemplates = dbManager.findAll(Selector.from(LanguageTemplate.class).where(where),
                        LanguageTemplate.TABLE_NAME);
                if (null == dbTemplates) {
                    dbTemplates = new ArrayList<LanguageTemplate>();
                }
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:getAll", e);
            }
        }
        return dbTemplates;
    }

    /**
     * Selects rows whose language matches and whose resId is among resIds in a single IN query, so
     * ids with no stored row are simply absent. An empty language or no ids return an empty list
     * without touching the database.
     */
    public static List<LanguageResourceInfo> getLanguageResourceInfo(String language, String[] resIds) {

        List<LanguageResourceInfo> infoList = new ArrayList<LanguageResourceInfo>();
        if (TextUtils.isEmpty(language) || resIds == null || resIds.length == 0) {
            return infoList;
        }

        DbUtils dbManager = IMDbUtils.createDefaultIM();
        if (null != dbManager) {
            
            try {
                infoList = dbManager.findAll(
                        Selector.from(LanguageResourceInfo.class).where(LanguageResourceInfo.COLUMN_LANGUAGE, "=", language)
                                .and(LanguageResourceInfo.COLUMN_RES_ID, "in", resIds)
                        , LanguageResourceInfo.TABLE_NAME);
                if (null == infoList) {
                    infoList = new ArrayList<LanguageResourceInfo>();
                }
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:get", e);
            }
        }
        return infoList;
    }
    
    /**
     * Returns the first row matching both template id and language. It returns null when either
     * argument is empty, no handle exists, nothing matches or the query fails.
     */
    public static LanguageTemplate getLanguageTemplate(String templateId, String language) {
        
        LanguageTemplate result = null;
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(language)) {
            return result;
        }
        
        DbUtils dbManager = IMDbUtils.createDefaultIM();
        if (null != dbManager) {
            
            try {
                WhereBuilder where = WhereBuilder.b(LanguageTemplate.COLUMN_TEMPLATE_ID, "=", templateId)
                        .and(LanguageTemplate.COLUMN_LANGUAGE, "=", language);
                result = dbManager.findFirst(Selector.from(LanguageTemplate.class).where(where), LanguageTemplate.TABLE_NAME);
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:getTemp", e);
            }
        }
        return result;
    }
    
    /**
     * Returns the count reported by saveAllAndReturnSuccess. It returns 0 for a null or empty
     * list, a missing handle or a DbException.
     */
    public static int saveOrUpdate(final List<LanguageResourceInfo> infos) {

        if (null == infos || infos.size() == 0) {
            return 0;
        }
        
        DbUtils dbManager = IMDbUtils.createDefaultIM();
        if (null != dbManager) {
            
            try {
                
                return dbManager.saveAllAndReturnSuccess(infos, LanguageResourceInfo.TABLE_NAME);
                
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:save", e);
            }
        }
        
        return 0;
    }
    
    /**
     * Unlike saveOrUpdate, an empty non-null list still goes to the database. true means
     * saveOrUpdateAll returned without a DbException.
     */
    public static boolean saveOrUpdateTemplate(List<LanguageTemplate> templateList) {
        
        if (null == templateList) {
            return false;
        }
        
        DbUtils dbManager = IMDbUtils.createDefaultIM();
        if (null != dbManager) {
            
            try {
                
                dbManager.saveOrUpdateAll(templateList, LanguageTemplate.TABLE_NAME);
                return true;
            } catch (DbException e) {
                ErrorUtils.logger("MultiLanguageDb:saveTemp", e);
            }
        }
        
        return false;
    }
    
    public MultiLanguageDbOperator() {
        super();
    }
}
