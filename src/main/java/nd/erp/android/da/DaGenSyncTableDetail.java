package nd.erp.android.da;

import java.util.List;

import nd.erp.android.entity.EnSyncTableDetail;

/**
 * DaGenSyncTableDetail
 */
public class DaGenSyncTableDetail {

    /**
     * [] GetModelList(where)
     *
     * @param where
     * @param paramArgs
     * @return
     */
    public List<EnSyncTableDetail> GetModelList(String where, String[] paramArgs) {
        // Returns null for every where clause and argument list, so callers must treat null as no
        // rows.
        return null;
    }


    /**
     * Get a data row
     *
     * @param aCodes
     * @return
     */
    public EnSyncTableDetail GetModelByCode(int aCodes) {
        // Null for any code as well.
        return null;
    }
}
