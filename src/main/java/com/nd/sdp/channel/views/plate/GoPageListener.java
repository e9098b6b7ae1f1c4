/*
 * Receives clicks on a more control or a cell, with offset, position, navigation parameters and
 * extras.
 */
package com.nd.sdp.channel.views.plate;

import com.nd.sdp.channel.model.bo.GoParam;

import java.util.Map;

public interface GoPageListener {
    public void onMoreClick(int offset, int position, GoParam goParam, Map<String, String> sendExtras);

    void onCellClick(int offset, int position, GoParam goParam, Map<String, String> sendExtras);
}
