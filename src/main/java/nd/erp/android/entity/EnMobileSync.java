/*
 * Pairs one upload sync task record with the list of per-operation rows that belong to it.
 */
package nd.erp.android.entity;

import java.util.ArrayList;
import java.util.List;

public class EnMobileSync {
    private EnMobileSyncClient record;
    private List<EnMobileSyncClientSlave> operationList;

    public EnMobileSyncClient getRecord() {
        return record;
    }

    public void setRecord(EnMobileSyncClient record) {
        this.record = record;
    }

    public List<EnMobileSyncClientSlave> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<EnMobileSyncClientSlave> operationList) {
        this.operationList = operationList;
    }

    public void AddOperation(EnMobileSyncClientSlave val) {
        // The list is created on the first add, so getOperationList returns null until
        // AddOperation or setOperationList is called; the getter hands back the stored list
        // itself.
        if (operationList == null) {
            operationList = new ArrayList<EnMobileSyncClientSlave>();
        }
        operationList.add(val);
    }
}
