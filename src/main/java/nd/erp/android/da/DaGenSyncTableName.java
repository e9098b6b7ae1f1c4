package nd.erp.android.da;

import java.util.List;

import nd.erp.android.entity.EnSyncTableName;

/**
 * DaGenSyncTableName
 */
public class DaGenSyncTableName {

    /**
     * Get model list
     *
     * @param tableName
     * @param paramArgs
     * @return
     */
    public List<EnSyncTableName> GetModelList(String tableName, String[] paramArgs) {
        // Returns null for any table name or arguments; callers must handle a null list.
        return null;
    }


    /**
     * Get a data row
     *
     * @param lTableCode
     * @return
     */
    public EnSyncTableName GetModelByCode(int lTableCode) {
        // Null for every code.
        return null;
    }

}
