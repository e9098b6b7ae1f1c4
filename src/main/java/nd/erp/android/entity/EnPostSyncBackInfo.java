/*
 * Holds a reply made of an integer list under FailList and a list of EnMobileSyncServer batches,
 * each batch with its own slave rows.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnPostSyncBackInfo {
    /**
     * Public as well as exposed through accessors, so the list can be read or replaced without
     * going through the getter or setter.
     */
    public List<Integer> FailList;

    @JSONField(name = "FailList")
    public List<Integer> getFailList() {
        return FailList;
    }

    @JSONField(name = "FailList")
    public void setFailList(List<Integer> failList) {
        FailList = failList;
    }

    public List<EnMobileSyncServer> EnMobileSyncServerList;

    @JSONField(name = "EnMobileSyncServerList")
    public List<EnMobileSyncServer> getEnMobileSyncServerList() {
        return EnMobileSyncServerList;
    }

    @JSONField(name = "EnMobileSyncServerList")
    public void setEnMobileSyncServerList(List<EnMobileSyncServer> enMobileSyncServerList) {
        EnMobileSyncServerList = enMobileSyncServerList;
    }
}
