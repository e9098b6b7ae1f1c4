/*
 * Builds a full-screen popup with one row per PersonalDonateItem, each showing an icon, a name and
 * a checkbox. It reports the chosen row to OnTypeSelectedListener with its index, name and code.
 * The constructor only stores the items; initViews inflates the rows and gives each one an
 * ItemHolder at the same index, which the click and checkbox handlers reach by position.
 * Dismissing removes all rows and holders and resets ignoreCheck, so rows exist again only after
 * another initViews call.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/* 捐赠类型选择弹出框
 */

public class DonateTypePopupWindow extends PopupWindow {



    private View rootView = null;
    private Context context = null;
    private LinearLayout itemContainer = null;
    /**
     * Holder i belongs to the i-th row added to itemContainer; bindItemClicks, selectType and
     * preselect rely on that index match.
     */
    private List<ItemHolder> itemHolders = new ArrayList<ItemHolder>();
    private OnTypeSelectedListener typeListener = null;

    private PersonalDonateItem[] donateItems = null;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * While this is true, checking a box by hand does not select its type. It starts true,
     * preselect clears it, and dismissal sets it back.
     */
    private boolean ignoreCheck = true;

    public interface OnTypeSelectedListener{
        void onTypeSelected(int index, String name, String type);
    }

    /**
     * selectType calls this listener without a null check, so it has to be set before any row can
     * be chosen.
     */
    public void setOnTypeSelectedListener(OnTypeSelectedListener listener){
        typeListener = listener;
    }

    public void clearItems(){
        itemContainer.removeAllViews();
    }

    // 创建类型选择列表
    private void createItems(){
        // An empty array adds no rows. Each icon URL is pre-processed for a 22 dp size, converted
        // to pixels for this context.
        for(int i = 0; i < donateItems.length; i++){
            ItemHolder holder = new ItemHolder();
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.module_wallet_billno_type_item, null);
            holder.container = (LinearLayout) item.findViewById(R.id.billno_detail_type_item_linear);
            holder.container.setBackgroundResource(R.drawable.module_wallet_billno_detail_item_selector);

            holder.icon = (ImageView)item.findViewById(R.id.billno_detail_type_item_img);
            ImageLoaderUtils.getInstance(holder.icon.getContext()).displayImage(ImagePreProcessUtils.preProcessingImageUrl(donateItems[i].getPic(), DisplayUtil.dip2px(context, 22.0F)),
                    holder.icon,
                    imageOptions);
            holder.titleView = (TextView)item.findViewById(R.id.billno_detail_type_item_tvtip);
            holder.titleView.setText(donateItems[i].getName());
            holder.whiteArea = item.findViewById(R.id.billno_detail_type_item_whitearea);
            holder.checkBox = (CheckBox)item.findViewById(R.id.billno_detail_type_item_checkbox);
            holder.line = item.findViewById(R.id.billno_detail_type_item_line);

            itemHolders.add(holder);
            // Through accessibilityDelegate, each row is reported to accessibility services as a
            // checkable radio button.
            item.setAccessibilityDelegate(accessibilityDelegate);
            itemContainer.addView(item);
        }

        bindItemClicks();
    }


    // 绑定item的点击和选中事件
    public void bindItemClicks(){

        // Pairs each child with the holder at the same index, so children must be added in the
        // same order as their holders, as createItems does.
        for(int i = 0; i < itemContainer.getChildCount(); i++){
            View view = itemContainer.getChildAt(i);
            final int position = i;
            ItemClickListener clickListener = new ItemClickListener(position, false);
            view.setOnClickListener(clickListener);

            itemHolders.get(i).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a change to checked matters here; the unchecking done by clearSelection
                    // arrives with false and is ignored.
                    if (b){
                        // While a row click is being handled, its checkbox does not trigger
                        // selection a second time.
                        if (clickListener.isClicked()){
                            return;
                        }

                        // Before preselect has run, a box checked by hand stays checked without
                        // telling the listener. After that, a manual check goes through
                        // selectType, which clears the other boxes and disables this one.
                        if (!ignoreCheck){
                            selectType(position);
                        }

                    }
                }
            });
        }
    }

    /**
     * Tracks its row's position, and its flag is true only for the duration of the synchronous
     * selectType call in onClick; bindItemClicks always creates it with false.
     */
    private class ItemClickListener implements View.OnClickListener{

        private int position;
        private boolean clicked;

        public ItemClickListener(int position, boolean clicked){
            this.position = position;
            this.clicked = clicked;
        }

        public boolean isClicked(){
            return clicked;
        }

        @Override
        public void onClick(View view) {
            clicked = true;
            selectType(position);
            clicked = false;
        }
    }

    /**
     * ignoreCheck is cleared only after setChecked, so on the first call after initViews or a
     * dismissal the listener is not notified. Position must index an existing row, which requires
     * initViews first.
     */
    public void preselect(int position){
        clearSelection();
        ItemHolder holder = itemHolders.get(position);
        holder.checkBox.setChecked(true);
        holder.checkBox.setEnabled(false);
        ignoreCheck = false;
    }

    /**
     * Row clicks and manual checks both end here. Position indexes both itemHolders and
     * donateItems, and the listener receives the item's name and its getCode() value as the type.
     */
    public void selectType(int position){
        clearSelection();
        ItemHolder holder = itemHolders.get(position);
        holder.checkBox.setChecked(true);
        holder.checkBox.setEnabled(false);

        typeListener.onTypeSelected(position, donateItems[position].getName(), donateItems[position].getCode());
    }

    /**
     * Re-enables every box because a selected box is left disabled; the unchecking reaches the
     * checkbox listeners with false.
     */
    private void clearSelection(){
        for(int i = 0; i < itemHolders.size(); i++){
            ItemHolder holder = itemHolders.get(i);
            holder.checkBox.setChecked(false);
            holder.checkBox.setEnabled(true);
        }
    }


    /**
     * Only stores the items; no views exist until initViews is called.
     */
    public DonateTypePopupWindow(Context context, PersonalDonateItem[] items) {
        super(context);

        this.context = context;
        donateItems = items;
    }

    public void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.wallet_billno_type_select_items, null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideWithAnimation();
            }
        });
        itemContainer = (LinearLayout)rootView.findViewById(R.id.module_wallet_billno_typesel_list);

        createItems();

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(R.style.ModuelWalletFadeInPopWin);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Dismissal empties the rows and holders and restores ignoreCheck. The next showing
        // therefore needs initViews to rebuild the list, and preselect before manual checks count.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ignoreCheck = true;
                clearItems();
                itemHolders.clear();
            }
        });
    }

    private class ItemHolder{
        private LinearLayout container;
        private ImageView icon;
        private TextView titleView;
        private View whiteArea;
        private CheckBox checkBox;
        private View line;
    }

    public void showWithAnimation(View parent) {
        if (parent != null) {
            // This TranslateAnimation constructor takes absolute pixel values, so the container
            // moves from y 0 to y 1 px over 100 ms. The window's own enter and exit animation
            // comes from the style set in initViews.
            TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 1.0f);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showAsDropDown(parent, 0, 0);
            anim.setDuration(100);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            itemContainer.startAnimation(anim);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API level N the window's top is placed at the anchor's bottom edge in window
        // coordinates plus yoff, with xoff as x. Older levels use the framework's drop-down
        // placement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY,xoff, location[1]+anchor.getHeight()+yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * dismiss runs only when the 100 ms animation ends, and that triggers the dismiss listener
     * that clears the rows and holders.
     */
    public void hideWithAnimation() {
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 1.0f);
        anim.setDuration(100);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        itemContainer.startAnimation(anim);
    }

    /**
     * Reports each row as a checkable RadioButton and copies its checkbox state. The lookup is
     * null-checked because findViewById returns null when the host has no such child.
     */
    private View.AccessibilityDelegate accessibilityDelegate=new View.AccessibilityDelegate(){
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(RadioButton.class.getName());
            info.setCheckable(true);

            CheckBox checkBox = (CheckBox)host.findViewById(R.id.billno_detail_type_item_checkbox);
            if (checkBox != null){
                info.setChecked(checkBox.isChecked());
            }
        }
    };
}
