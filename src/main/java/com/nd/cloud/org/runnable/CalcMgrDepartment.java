/*
 * Reads the current user's department rule string, splits it into department ids, expands them to
 * those ids plus their child departments in the current company, and stores the result as the
 * user's managed department ids. Any exception, such as a non-numeric entry, is printed, and the
 * stored ids are left unchanged.
 */
package com.nd.cloud.org.runnable;

import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class CalcMgrDepartment implements Runnable {

    @Override
    public void run() {
        try {
            String rule = CloudPersonInfoBz.getDeptRules();
            if (TextUtils.isEmpty(rule)) {
                return;
            }
            List<String> deptArray;
            // A comma wins over a pipe: "12,34" splits on commas into 12 and 34, while "12|34"
            // splits on the pipe. A mixed string like "1,2|3" keeps "2|3" whole, so the parse
            // below throws.
            if (rule.contains(",")) {
                deptArray = OrgUtil.splitBy(CloudPersonInfoBz.getDeptRules(), ",");
            } else {
                deptArray = OrgUtil.splitBy(CloudPersonInfoBz.getDeptRules(), "\\|");
            }

            if (deptArray.size() == 0) {
                return;
            }
            List<Long> mgrIds = new ArrayList<>();
            for (String s : deptArray) {
                mgrIds.add(Long.parseLong(s));
            }
            List<Long> all = OrgLogic.queryChildDepartmentIds(
                    CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext())
                            .getCompanyId(),
                    mgrIds);

            CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext())
                    .setManageDepartmentIds(all);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
