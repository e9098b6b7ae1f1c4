/*
 * Lists the classes the service loader registers as system message view supplier creators. They
 * cover group level upgrade and downgrade, statistics creation and finish, location sharing end,
 * and sensitive words. provide returns them in the order written, and Arrays.asList makes that
 * list fixed-size.
 */
package com.nd.android.im.extend.interfaces.view;

import com.nd.module_im.friend.sysMsg.viewSupplier.location.LocationEndSysMsgViewSupplierCreator;
import com.nd.module_im.group.sysMsg.viewSupplier.GroupLevelDegradeViewSupplierCreator;
import com.nd.module_im.group.sysMsg.viewSupplier.GroupLevelUpgradeViewSupplierCreator;
import com.nd.module_im.sysMsg.suppliers.SysMsgViewSupplierCreator_SesintiveWord;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsSysMsgCreateViewSupplierCreator;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsSysMsgFinishViewSupplierCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_ISysMsgViewSupplierCreator implements IServiceProvider {

    @Override
    public Collection<Class> provide(){
        Class[] classes = new Class[] {
        GroupLevelDegradeViewSupplierCreator.class,
        StatisticsSysMsgCreateViewSupplierCreator.class,
        LocationEndSysMsgViewSupplierCreator.class,
        GroupLevelUpgradeViewSupplierCreator.class,
        SysMsgViewSupplierCreator_SesintiveWord.class,
        StatisticsSysMsgFinishViewSupplierCreator.class };
        return Arrays.asList(classes);
    }
}
