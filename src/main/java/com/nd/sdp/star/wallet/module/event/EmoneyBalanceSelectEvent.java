/*
 * Carries one EmoneyBalanceItem as an event payload of a type distinct from
 * EmoneyBalanceItemEvent, fixed at construction and exposed through getBalanceItem.
 */
package com.nd.sdp.star.wallet.module.event;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;

public class EmoneyBalanceSelectEvent {
    private EmoneyBalanceItem balanceItem;

    public EmoneyBalanceSelectEvent(EmoneyBalanceItem balanceItem){
        this.balanceItem = balanceItem;
    }

    public EmoneyBalanceItem getBalanceItem(){
        return this.balanceItem;
    }
}
