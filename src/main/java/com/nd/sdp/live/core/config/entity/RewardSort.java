package com.nd.sdp.live.core.config.entity;

import java.util.Comparator;

/**
 * Puts rewards in their place order.
 */
public class RewardSort implements Comparator<Reward> {
    @Override
    public int compare(Reward a, Reward b) {
        return Integer.compare(a.sort, b.sort);
    }
}
