package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The response director of a paper that is prepared before the exam:
 * it starts the paper as the standard director does.
 */
public class DramaResponsePrepareDirector extends DramaResponseStandardDirector {

    public DramaResponsePrepareDirector(ExpCoreConfig config, Bundle savedInstanceState) {
        super(config, savedInstanceState);
    }
}
