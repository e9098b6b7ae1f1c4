package com.nd.android.coresdk.message.pool;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * The messages deleted while they were being sent, by local id: they are neither stored nor sent afterwards.
 */
public class DeletedMessagePool extends AbstractFactory<String, IMMessage> implements Clearable {

    private DeletedMessagePool() {
    }
}
