package com.nd.sdp.live.core.config.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.play.entity.SlotTimes;

import java.util.List;

/**
 * The organisation's live configuration: its rewards, the time slots of its broadcasts and whether it registered
 * (a registered organisation's players count down to a broadcast's slot).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgConfigResp {
    public List<Reward> rewards;
    public List<SlotTimes> live_slot_times;
    public boolean org_register;

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<SlotTimes> getLive_slot_times() {
        return live_slot_times;
    }

    public boolean isOrgRegister() {
        return org_register;
    }
}
