/*
 * Inflates item views from a subclass-chosen layout and builds a holder for each by reflection,
 * calling the holder class's one-argument View constructor. The holder class is taken from the
 * first type argument of the runtime class's direct superclass, so a subclass that extends the
 * adapter with a concrete holder type needs no extra code; otherwise onAttachViewHolder must be
 * overridden. On each bind the holder is recorded against its position before onRenderViewHolder
 * runs, which lets getItemViewHolder find the holder currently showing a position.
 */
package com.nd.sdp.spanner.core.view.enhance;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * RecycleView Adapter model
 * Auto-Instance ViewHolder
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {
    final Context mContext;
    /**
     * Maps a position to the holder bound there; each holder appears under at most one position at
     * a time.
     */
    final Map<Integer, VH> mViewMap;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mViewMap = new HashMap<>();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null when no holder is recorded for the index, including positions never bound.
     */
    public VH getItemViewHolder(int index) {
        if (!CollectionUtils.isEmpty(mViewMap)) {
            return mViewMap.get(index);
        }
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext())
                .inflate(getItemLayoutId(viewType), parent, false);

        if (view != null) {
            VH viewHolder = onAttachViewHolder(view, viewType);
            if (viewHolder != null) {
                return viewHolder;
            }
        }

        // Reached when inflation yields no view or onAttachViewHolder returns null, for example
        // when the holder class has no View constructor.
        throw new UnsupportedOperationException(
            String.format("%s create view holder failure.",
            getClass().getName()));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mViewMap != null) {
            // Drops the entry for the holder's previous position, so a recycled holder is not
            // returned for a position it no longer shows; put then replaces any older holder
            // recorded at this position.
            mViewMap.values().remove(holder);
            mViewMap.put(position, holder);
        }
        onRenderViewHolder(holder, position);
    }

    /*可根据业务复写*/
    public VH onAttachViewHolder(View view, int viewType) {
        /*可获取到泛型的具体类型*/
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        if (pt == null) {
            return null;
        }
        Class<VH> viewClass = (Class<VH>) pt.getActualTypeArguments()[0];
        if (viewClass != null) {
            // An abstract holder type cannot be instantiated, so the subclass must build its own
            // holder in an override.
            if (Modifier.isAbstract(viewClass.getModifiers())) {
                throw new UnsupportedOperationException(
                        String.format("Please override method " +
                                        "onAttachViewHolder when instantiate " +
                                        "abstract class %s.",
                                viewClass.getName()));
            }

            Constructor<VH> targetConstructor = null;
            try {
                targetConstructor = viewClass.getDeclaredConstructor(View.class);
            } catch(Throwable e){
                Log.e(getClass().getSimpleName(),
                        null, e);
            }

            if (targetConstructor != null) {
                boolean accessible = targetConstructor.isAccessible();
                if (!accessible) {
                    targetConstructor.setAccessible(true);
                }

                VH target = null;
                try {
                    //构造器为private or protected修饰时需先设置可访问
                    target = targetConstructor.newInstance(view);
                } catch (Throwable e) {
                    Log.e(getClass().getSimpleName(),
                            null, e);
                } finally {
                    // Restores the earlier accessibility flag even when construction threw.
                    if (!accessible) {
                        targetConstructor.setAccessible(false);
                    }
                }

                if (target != null) {
                    return target;
                }
            }
        }

        return null;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void onRenderViewHolder(VH viewHolder, int position);

}
