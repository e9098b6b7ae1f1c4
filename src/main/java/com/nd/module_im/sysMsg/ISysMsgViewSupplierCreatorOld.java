package com.nd.module_im.sysMsg;

/**
 * Names the view supplier class of the system messages of one command (the service loader gives the creators).
 */
public interface ISysMsgViewSupplierCreatorOld {
    Class<? extends ISysMsgViewSupplier> getSupplierClass();

    String getCmd();
}
