package com.nd.erp.receiver.view.fragment;

import com.nd.erp.receiver.model.Model;

/**
 * Told when a member is taken out of the chosen receivers.
 */
public interface MemberUnCheckListener {

    void onMemberUnchecked(Model model);
}
