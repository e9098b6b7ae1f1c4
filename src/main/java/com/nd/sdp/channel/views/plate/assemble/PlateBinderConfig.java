/*
 * Maps list view types to binder classes and creates a new binder by reflection for each request,
 * wiring it to the list adapter.
 */
package com.nd.sdp.channel.views.plate.assemble;

import com.nd.sdp.channel.views.plate.adapter.MultipleTypeAdapter;
import com.nd.sdp.channel.views.plate.adapter.PlateListAdapter;

import java.util.HashMap;

public class PlateBinderConfig extends BinderConfig {

    /**
     * Each binder class needs a public no-argument constructor, because newInstance creates it.
     */
    public final HashMap<Integer, Class<? extends ItemViewBinder<?, ?>>> binderMap = new HashMap<Integer, Class<? extends ItemViewBinder<?, ?>>>() {{
        put(1, BannerBinder.class);
        put(2, IconNavBinder.class);
        put(3, LIconNavBinder.class);
        put(4, WindowBinder.class);
        put(5, TopicBinder.class);
        put(6, TopicGroupBinder.class);
        put(7, TagSectionBinder.class);
        put(8, LibraryBinder.class);
        put(9, LibGridBinder.class);
        put(999, LoadMoreBinder.class);
        put(1000, ExpandBinder.class);
    }};

    @Override
    public ItemViewBinder<?, ?> pickBinder(int viewType, MultipleTypeAdapter<?> adapter) {
        try {
            // Every view type above 1000 is clamped to 1000 and so gets an ExpandBinder; for
            // example 1003 becomes 1000.
            viewType = viewType > 1000 ? 1000 : viewType;
            Class<? extends ItemViewBinder<?, ?>> cls = binderMap.get(viewType);
            if (cls != null) {
                ItemViewBinder binder = cls.newInstance();
                // The adapter is cast to PlateListAdapter. If the cast or the reflection fails,
                // the exception is caught and printed, and the method returns null just as it does
                // for an unmapped type.
                binder.adapter = (PlateListAdapter) adapter;
                return binder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
