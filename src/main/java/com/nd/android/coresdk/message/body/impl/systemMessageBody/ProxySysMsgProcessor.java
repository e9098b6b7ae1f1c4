/*
 * Wraps a system-message processor so that external processors can veto storing the message;
 * business handling goes straight to the wrapped processor.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

public class ProxySysMsgProcessor implements ISysMsgProcessor {

	private SystemMessageBody body;
	private IMMessage message;
	private ISysMsgProcessor processor;

	public ProxySysMsgProcessor(IMMessage message, SystemMessageBody body, ISysMsgProcessor processor) {
		this.message = message;
		this.body = body;
		this.processor = processor;
	}

	@Override
	public boolean needStore() {
        // Every external processor must agree; the first one that returns false ends the loop, and
        // the wrapped processor is then not asked.
        boolean externalNeedStore = true;
        for (IExternalSysMsgProcessor emitter : ExternalSysMsgProcessorManager.getServices()) {
            if (!emitter.needStore(message, body)) {
                externalNeedStore = false;
                break;
            }
        }
        LogProxy.i("ProxySysMsgProcessor", "externalNeedStore is " + externalNeedStore);
		boolean needStore = externalNeedStore;
		// If no external processor vetoes and there is no wrapped processor, the message is
		// stored; for example, all externals returning true with a null processor gives true.
		if (externalNeedStore) {
		    if (processor != null) {
		        needStore = processor.needStore();
		    }
		}
		return needStore;
	}

	@Override
	public void procBusiness() {
		if (processor != null) {
			processor.procBusiness();
		}
	}

}
