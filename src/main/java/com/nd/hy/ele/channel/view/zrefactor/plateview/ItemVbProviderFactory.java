/*
 * Maps integer plate types to sticky-list view binders and assigns the provider type numbers used
 * in the list. Binders go in through rigter and come out through getViewBinderProvider.
 * isUniqueProviderType gives each unique-flagged binder a fresh type from a counter that
 * resetProviderType restores. The two dispatch methods turn a section into a provider type: type
 * 913 for icon sections with display style 2, and type 20 for injected plates.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.util.Pair;

import androidx.collection.ArrayMap;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinderEx;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.utils.PlateProviderUtil;

public class ItemVbProviderFactory {
    private final int PROVIDER_TYPE_INIT = 11000;
    private int providerType = PROVIDER_TYPE_INIT;

    /**
     * Pool keyed by provider type; each instance has its own pool.
     */
    private ArrayMap<Integer, ChannelStickyViewBinder<? extends ChannelStickyViewHolder>> mTypePool = new ArrayMap<>();

    /**
     * Only registerStaticProvider writes into this instance; get() returns a new, separate factory
     * each call.
     */
    private final static ItemVbProviderFactory INSTANCE = new ItemVbProviderFactory(1000);

    public ItemVbProviderFactory() {

    }


    private ItemVbProviderFactory(int initProviderType) {
        providerType = initProviderType;
    }

    public static ItemVbProviderFactory get() {
        return new ItemVbProviderFactory();
    }


    public void rigter(int type, ChannelStickyViewBinder viewBinderProvider) {
        if (mTypePool == null) {
            mTypePool = new ArrayMap<>();
        }

        mTypePool.put(type, viewBinderProvider);
    }

    public ChannelStickyViewBinder getViewBinderProvider(int type) {
        return mTypePool.get(type);
    }


    public static void registerStaticProvider(int type, ChannelStickyViewBinder viewBinderProvider) {
        INSTANCE.rigter(type, viewBinderProvider);

    }

    /**
     * return type代表独立provider
     */
    public int isUniqueProviderType(int plateType) {
        // For a binder that reports itself unique, a new type is registered for the same binder on
        // every call. After a reset, the first call returns 11001 and the next returns 11002. Any
        // other plate type is returned unchanged.
        final ChannelStickyViewBinder viewBinderProvider = this.getViewBinderProvider(plateType);
        if (viewBinderProvider != null) {
            if (viewBinderProvider instanceof ChannelStickyViewBinderEx && ((ChannelStickyViewBinderEx) viewBinderProvider).isUniqueProviderType()) {
                this.rigter(++providerType, viewBinderProvider);
                return providerType;
            }
        }

        return plateType;

    }

    public int dispatchChannelIconType(ChannelSectionVo channelSectionVo) {
        // Type 13 with display style 2 maps to 913; null setting or display falls back to the
        // plain type.
        if (channelSectionVo.getType() == 13 && channelSectionVo.getSetting() != null
                && channelSectionVo.getSetting().getDisplay() != null
                && channelSectionVo.getSetting().getDisplay().getDisplayStyle() == 2) {
            return 913;
        } else {
            return (int) channelSectionVo.getType();
        }
    }

    public Pair<Boolean, Integer> dispatchPlateInjectType(ChannelSectionVo vo) {
        final int type = (int) vo.getType();
        // Injected plates all share provider type 20, and the flag tells the caller the plate was
        // injected.
        boolean isInject = PlateProviderUtil.checkPlateInjection(type);
        int providerType = type;
        if (isInject) {
            providerType = 20;
        }

        return new Pair<>(isInject, providerType);
    }

    public void resetProviderType() {
        providerType = PROVIDER_TYPE_INIT;
    }
}
