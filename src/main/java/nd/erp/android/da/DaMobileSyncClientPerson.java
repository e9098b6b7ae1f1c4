/*
 * Declares the data-access calls for operator rows tied to an upload sync task: adding one row,
 * listing rows by their main sync code, and listing rows by a query string with its arguments.
 */
package nd.erp.android.da;

import java.util.List;

import nd.erp.android.entity.EnMobileSyncClientPerson;

/**
 * DaMobileSyncClientPerson
 */
public class DaMobileSyncClientPerson {

    private static final String TAG = "ERPMobile_DaMobileSyncClientPerson";

    /**
     * Add an entity
     *
     * @param model
     * @return
     */
    public int addPerson(EnMobileSyncClientPerson model) {
        return 0;
    }


    /**
     * [] GetModelBylSyncMainCode(SyncMainCode)
     *
     * @param SyncMainCode
     * @return
     */
    public List<EnMobileSyncClientPerson> GetModelBylSyncMainCode(int SyncMainCode) {
        return null;
    }

    public List<EnMobileSyncClientPerson> GetModelList(String strSql, String[] args) {
        return null;
    }
}
