/*
 * Shows one level of a province, city and district picker as a full-screen dialog, and opens a new
 * dialog of the same class for the next level each time an entry is picked. newInstance puts the
 * items, level and names chosen so far into the arguments bundle, and the @Restore fields read
 * them back under the same keys. The names chosen so far are passed on to each new dialog, which
 * adds its own pick. When a final entry is picked, the full name string is posted on the EventBus.
 * Every open picker receives that event and dismisses itself, so the whole chain closes together.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;

import java.util.ArrayList;

/**
 **省市区选择对话框
 */
public class ProvinceChoiceDialogFragment extends BaseDialogFragment {
    public static final String TAG = ProvinceChoiceDialogFragment.class.getSimpleName();
    private static final String KEY_AREA_ITEM_INFO = "key_area_item_info";
    private static final String KEY_AREA_LEVEL = "key_area_level";
    private static final String KEY_AREA_SELECT_VALUE = "key_area_select_value";
    private static final String KEY_AREA_CURRENT_VALUE = "key_area_current_value";
    private static final String KEY_EVETT_CLOSE_AREA_DIALOG = "evett_ele_ctf_close_area_dialog";


    @Restore(KEY_AREA_ITEM_INFO)
    public ArrayList<AreaItemInfo> mItems;
    @Restore(KEY_AREA_LEVEL)
    private int mAreaLevel;

    @Restore(KEY_AREA_SELECT_VALUE)
    private String mAreaSelectValue;
    /**
     * 已选地区名称，以空格分隔
     */
    @Restore(KEY_AREA_CURRENT_VALUE)
    private String mAreaCurrentValue;
    private String mAreaCurrentValueTemp;

    AreaAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    AreaInfoDao mAreaInfoDao;
    SimpleHeader mMHeaderView;
    RecyclerView mRcyView;


    public static ProvinceChoiceDialogFragment newInstance(ArrayList<AreaItemInfo> data, int level, String select, String current) {
        ProvinceChoiceDialogFragment fragment = new ProvinceChoiceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_AREA_ITEM_INFO, data);
        bundle.putInt(KEY_AREA_LEVEL, level);
        bundle.putString(KEY_AREA_SELECT_VALUE, select);
        bundle.putString(KEY_AREA_CURRENT_VALUE, current);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_dialog_choice_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The DAO must be set before any click, because the item click listener uses it to load
        // the next level.
        mAreaInfoDao = AreaInfoDao.getInstance();
        initView();
        initLinster();
    }

    protected void initLinster() {
        // The back button on the header only closes this level. Any earlier level dialogs stay
        // open under it.
        mMHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon, so one tap does not dismiss two
                // stacked levels.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                dismiss();
            }
        });
    }

    protected void initView() {
        mMHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mRcyView = (RecyclerView) findViewCall(R.id.rcy_view);
        // mItems and mAreaLevel have been restored from the arguments by this point, so the
        // adapter gets the list and level given to newInstance.
        mAdapter = new AreaAdapter(getActivity(), mItems, mAreaLevel, mOnItemClickListener);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcyView.setLayoutManager(mLayoutManager);
        mRcyView.setAdapter(mAdapter);
    }

    /**
     * Loads the children of the clicked entry, then either ends the choice or opens the next
     * level. For example, with mAreaCurrentValue "A" and a click on "B", the new value is "A B".
     */
    private AreaAdapter.OnItemClickListener mOnItemClickListener = new AreaAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int leavel, AreaItemInfo item) {
            ArrayList<AreaItemInfo> dataList = new ArrayList<>();
            // Level 1 is a province, so its cities are loaded. Any other level loads districts.
            // That query also runs for a level 3 click, whose result is not used.
            if (leavel == 1) {
                dataList = AreaItemInfo.convert2DataList(mAreaInfoDao.queryCityList(item.getValueId()));
            } else {
                dataList = AreaItemInfo.convert2DataList(mAreaInfoDao.queryDistList(item.getValueId()));
            }
            // The first level has no earlier name, so no leading space is added.
            if (StringUtil.isBlank(mAreaCurrentValue)) {
                mAreaCurrentValueTemp = item.getValue();
            } else {
                mAreaCurrentValueTemp = mAreaCurrentValue + " " + item.getValue();
            }
            //传递参数:1:省，2：市，3：区
            if (leavel == 3 || dataList.isEmpty()) {
                //关闭地区选择框
                EventBus.postEvent(KEY_EVETT_CLOSE_AREA_DIALOG, mAreaCurrentValueTemp);
                // The event already reaches this instance, so this direct dismiss is an extra
                // close.
                dismiss();
            } else {
                if (dataList.size() >= 1) {
                    final ArrayList<AreaItemInfo> finalDataList = dataList;
                    // The new level and the accumulated names travel only through the new dialog's
                    // arguments. This dialog's own state is not changed.
                    final int levealNew = leavel + 1;
                    ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {
                        @Override
                        public ProvinceChoiceDialogFragment build() {
                            return ProvinceChoiceDialogFragment.newInstance(finalDataList,
                                    levealNew,
                                    null, mAreaCurrentValueTemp);
                        }
                    }, TAG + levealNew);
                } else {
                    dismiss();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the transparent
        // full-screen theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.EleCtfTransparentFullScreen);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCtfDialogWindowAnim;
    }


    /**
     * All pickers that are still open receive this event, whatever their level, and each one
     * dismisses itself.
     */
    @ReceiveEvents(name = KEY_EVETT_CLOSE_AREA_DIALOG)
    public void closeAreaDialog(String key, String value) {
        dismiss();
    }
}
