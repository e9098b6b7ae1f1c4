/*
 * Translates between person ids and UC ids using two static maps that mirror each other. On a
 * cache miss, either lookup loads every person of the given company from the person database
 * service, reading only the PersonId and LUcPeocode columns. It then fills both maps and retries
 * the lookup. A missing id or a failed query yields 0.
 */
package com.nd.cloud.org.service;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.HashMap;
import java.util.List;

public class PersonIdManager {

    private static final HashMap<Long, Long> sPid2UcId = new HashMap<>();
    private static final HashMap<Long, Long> sUcId2Pid = new HashMap<>();

    public static long getUcIdByPId(long companyId, long pId) {
        // The maps are keyed by id alone, not by company, so entries loaded for one company also
        // answer lookups made with another company id.
        Long ucId = sPid2UcId.get(pId);
        if (ucId != null) {
            return ucId;
        }
        try {
            List<OrgPeople> userIds = DbServiceFactory.getInstance()
                    .getPerpeoDbService()
                    .queryAll(companyId, null, new String[]{"PersonId",
                            "LUcPeocode"});
            // Filling both maps lets a later reverse lookup hit without another query. For
            // duplicate keys, the last row read wins.
            for (OrgPeople userId : userIds) {
                sPid2UcId.put(userId.getPersonId(), userId.getLUcPeocode());
                sUcId2Pid.put(userId.getLUcPeocode(), userId.getPersonId());
            }
            ucId = sPid2UcId.get(pId);
            if (ucId != null) {
                return ucId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 means not found, and callers cannot tell it apart from a stored id of 0.
        return 0;
    }

    public static long getPIdByUcId(long companyId, long ucId) {
        // Same cache-then-load path as getUcIdByPId, in the reverse direction.
        Long pid = sUcId2Pid.get(ucId);
        if (pid != null) {
            return pid;
        }
        try {
            List<OrgPeople> userIds = DbServiceFactory.getInstance()
                    .getPerpeoDbService()
                    .queryAll(companyId, null, new String[]{"PersonId",
                            "LUcPeocode"});
            for (OrgPeople userId : userIds) {
                sPid2UcId.put(userId.getPersonId(), userId.getLUcPeocode());
                sUcId2Pid.put(userId.getLUcPeocode(), userId.getPersonId());
            }
            pid = sUcId2Pid.get(ucId);
            if (pid != null) {
                return pid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
