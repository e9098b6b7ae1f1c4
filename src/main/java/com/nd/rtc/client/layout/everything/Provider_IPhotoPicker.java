/*
 * Reports PhotoPickerImpl as the only implementation class through IServiceProvider; provide()
 * wraps it in a one-element, fixed-size list built by Arrays.asList.
 */
package com.nd.rtc.client.layout.everything;

import com.nd.rtc.client.photopicker.PhotoPickerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * description：IPhotoPicker实现类
 */
public final class Provider_IPhotoPicker implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(PhotoPickerImpl.class);
    }
}
