/*
 * Singleton enum holding a fixed chain of header writers and applying each of them to a message's
 * JSON object. The chain is built once in the constructor. addHeader runs every writer in
 * insertion order against the same JSONObject.
 */
package com.nd.module_im.im.forward;

import com.nd.module_im.im.forward.impl.AddMessageHeader_LanRes;
import com.nd.module_im.im.forward.impl.AddMessageHeader_LanTemp;
import com.nd.module_im.im.forward.impl.AddMessageHeader_Recievers;
import com.nd.module_im.im.forward.impl.AddMessageHeader_SupportLan;
import com.nd.module_im.im.forward.impl.AddMessageHeader_SupportPlatform;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public enum AddMessageHeaderFactory {
    INSTANCE;

    private List<IAddMessageHeader> mAddMessageHeaders = new ArrayList<>();

    /**
     * The order of these five adds is the order in which the writers run, so a later writer sees
     * what earlier ones wrote.
     */
    AddMessageHeaderFactory(){
        mAddMessageHeaders.add(new AddMessageHeader_Recievers());
        mAddMessageHeaders.add(new AddMessageHeader_LanRes());
        mAddMessageHeaders.add(new AddMessageHeader_LanTemp());
        mAddMessageHeaders.add(new AddMessageHeader_SupportLan());
        mAddMessageHeaders.add(new AddMessageHeader_SupportPlatform());
    }

    /**
     * The JSONObject is modified in place. A runtime exception from one writer stops the loop, and
     * the writers after it are skipped.
     */
    public void addHeader(ISDPMessage sdpMessage, JSONObject jsonObject){
        for(IAddMessageHeader item: mAddMessageHeaders){
            item.addHeader(sdpMessage, jsonObject);
        }
    }
}
