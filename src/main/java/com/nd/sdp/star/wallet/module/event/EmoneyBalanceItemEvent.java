/*
 * Wraps one EmoneyBalanceItem as an event payload; the item is fixed at construction and only read
 * back through getBalanceItem.
 */
package com.nd.sdp.star.wallet.module.event;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;

public class EmoneyBalanceItemEvent {
    private EmoneyBalanceItem balanceItem;

    public EmoneyBalanceItemEvent(EmoneyBalanceItem balanceItem){
        this.balanceItem = balanceItem;
    }

    public EmoneyBalanceItem getBalanceItem(){
        return this.balanceItem;
    }
}
