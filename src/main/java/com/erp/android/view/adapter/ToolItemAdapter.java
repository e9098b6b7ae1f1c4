/*
 * Fills one tool group's grid: each cell shows the item's name in the current language, a logo
 * from a local drawable or the image loader, and an optional corner button. Constructor flags
 * choose the button: none, remove, or add where the listener's canAddToCommonItem accepts the
 * item. Button presses and cell clicks go to CommonToolBeanListener, which adds or removes the
 * item in the common list or opens the item's url.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.utils.CPResourceUtil;
import com.nd.brametra.library.util.ImageLoaderUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

class ToolItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AppInfoData> mData = new ArrayList<>();

    private Context mContext;

    private boolean mDisplayBtn;

    private boolean mDisplayDelete;

    private CommonToolBeanListener mCommonToolBeanListener;

    /**
     * Both button listeners read the item from the button's tag, which is set in onBindViewHolder,
     * so one listener instance serves every cell.
     */
    private View.OnClickListener mAddCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mCommonToolBeanListener != null) {
                mCommonToolBeanListener.addCommonItem((AppInfoData) view.getTag());
            }
        }
    };

    private View.OnClickListener mRemoveCommonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mCommonToolBeanListener.removeCommonItem((AppInfoData) view.getTag());
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.erp_tool_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AppInfoData toolItem = mData.get(position);
        if (ClientResourceUtils.getAppMafAcceptLanguage().equals("en")) {
            viewHolder.textView.setText(toolItem.getAssemblyNameEn());
        } else {
            viewHolder.textView.setText(toolItem.getAssemblyName());
        }

        // Logos starting with "erp_tool_" are local drawable names; any other value goes to the
        // image loader. Drawable id 0 means no such resource, so the image is cleared.
        if (toolItem.getLogo().startsWith("erp_tool_")) {
            int drawableId = CPResourceUtil.getDrawableId(mContext, toolItem.getLogo());
            if (drawableId != 0) {
                viewHolder.imageView.setImageResource(drawableId);
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
        } else {
            ImageLoaderUtil.displayImage(true,toolItem.getLogo(),viewHolder.imageView);
        }

        // With buttons on, remove mode always shows the remove icon. Add mode shows the add icon
        // only when the listener accepts the item; otherwise the button is hidden but keeps its
        // listener.
        if (mDisplayBtn) {
            boolean canAddCommonItem = !mDisplayDelete &&
                    mCommonToolBeanListener != null &&
                    mCommonToolBeanListener.canAddToCommonItem(toolItem);
            viewHolder.imageBtn.setVisibility(
                    mDisplayDelete || canAddCommonItem ? View.VISIBLE : View.INVISIBLE);
            if (mDisplayDelete) {
                viewHolder.imageBtn.setImageResource(R.drawable.erp_tool_icon_remove);
                viewHolder.imageBtn.setOnClickListener(mRemoveCommonClickListener);
            } else {
                viewHolder.imageBtn.setImageResource(R.drawable.erp_tool_icon_add);
                viewHolder.imageBtn.setOnClickListener(mAddCommonClickListener);
            }
        } else {
            viewHolder.imageBtn.setVisibility(View.INVISIBLE);
        }

        // The tag is reset on every bind, replacing the item this recycled cell showed before, so
        // a press acts on the item now shown.
        viewHolder.imageBtn.setTag(toolItem);

        // A cell click opens the item's url through the listener; without a listener, as with the
        // two-argument constructor, nothing happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonToolBeanListener != null) {
                    mCommonToolBeanListener.gotoCmp(toolItem.getUrl());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Ids equal positions, so an item's id changes when it is dragged to another place.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    ToolItemAdapter(Context context, List<AppInfoData> toolItems, boolean displayBtn, boolean displayDelete, CommonToolBeanListener commonToolBeanListener){
        mContext = context;
        mData = toolItems;
        mDisplayBtn = displayBtn;
        mDisplayDelete = displayDelete;
        mCommonToolBeanListener = commonToolBeanListener;
    }

    /**
     * Builds a display-only grid with no buttons and no listener.
     */
    ToolItemAdapter(Context context, List<AppInfoData> toolItems) {
        this(context, toolItems, false, false, null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageBtn = (ImageView) itemView.findViewById(R.id.imageBtn);
        }
    }

    /**
     * Implemented by the owning adapter: canAddToCommonItem decides add-button visibility at bind
     * time, and the other methods receive button presses and cell clicks.
     */
    interface CommonToolBeanListener{

        boolean canAddToCommonItem(AppInfoData toolBean);

        void addCommonItem(AppInfoData toolBean);

        void removeCommonItem(AppInfoData toolBean);

        void gotoCmp(String url);
    }

}
