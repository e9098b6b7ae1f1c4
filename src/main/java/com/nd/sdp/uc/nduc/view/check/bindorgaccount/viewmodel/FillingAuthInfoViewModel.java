package com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.binding.other.ItemTextInput;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsSPLVMCompleteOne;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.model.RecyclerViewModel;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.DynamicRecycleViewFragment;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.BizAttributeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Joining an organisation (org id in the arguments): one input per attribute that the
 * organisation asks of joining accounts, and a button that joins with what was filled in. The
 * page closes with RESULT_OK once the account is in; an organisation that reviews applications
 * shows AddingOrgAccountResultViewModel instead.
 */
public class FillingAuthInfoViewModel extends BaseViewModel implements DynamicRecycleViewFragment.IDynamicList {

    private final ObservableField<RecyclerViewModel> mRecyclerViewModelOb = new ObservableField<>();
    private final Map<String, ItemTextInput> mInputs = new HashMap<>();
    private long mOrgId;

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_recycle_view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initToolbar(R.string.nduc_filling_auth_info_title);
        mOrgId = getBundle() == null ? 0L : getBundle().getLong(Const.KEY_ORG_ID);
        RemoteDataHelper.getOrgAttributeConfigs(mOrgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<? extends BizAttributeConfig>>() {
                    @Override
                    public void call(List<? extends BizAttributeConfig> configs) {
                        showInputs(configs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toast(R.string.nduc_filling_auth_info_load_fail);
                        setResult(Activity.RESULT_CANCELED, null);
                    }
                });
    }

    private void showInputs(List<? extends BizAttributeConfig> configs) {
        List<IDataBindingAdapterItem> rows = new ArrayList<>();
        if (configs != null) {
            for (BizAttributeConfig config : configs) {
                ItemTextInput input = new ItemTextInput(config.getAttributeName());
                mInputs.put(config.getAttributeName(), input);
                rows.add(input);
            }
        }
        rows.add(new ItemVsSPLVMCompleteOne(R.string.nduc_filling_auth_info_join, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onComplete();
                return Unit.INSTANCE;
            }
        }));
        mRecyclerViewModelOb.set(RecyclerViewModel.Builder.create().build(getMldController(), rows));
    }

    @Override
    public ObservableField<RecyclerViewModel> getRecyclerViewModelOb() {
        return mRecyclerViewModelOb;
    }

    /** Joins with the filled-in values; every input must be filled. */
    public void onComplete() {
        Map<String, Object> authInfo = new HashMap<>();
        for (Map.Entry<String, ItemTextInput> entry : mInputs.entrySet()) {
            String value = entry.getValue().getText().get();
            if (TextUtils.isEmpty(value)) {
                toast(R.string.nduc_filling_auth_info_missing);
                return;
            }
            authInfo.put(entry.getKey(), value);
        }
        showLoadingDialog();
        RemoteDataHelper.joinOrgObservable(mOrgId, 0L, authInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        setResult(Activity.RESULT_OK, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        if (e instanceof NdUcSdkException && ErrorCodeUtil.needApplication(((NdUcSdkException) e).getErrorCode())) {
                            getMldController().switchFragment(AddingOrgAccountResultViewModel.class,
                                    BundleHelper.create().withAddingResultType(3).build(), 2);
                            return;
                        }
                        int msg = R.string.nduc_filling_auth_info_join_fail;
                        if (e instanceof NdUcSdkException) {
                            msg = ErrorCodeUtil.getMessageId(((NdUcSdkException) e).getErrorCode(), msg);
                        }
                        toast(msg);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }
}
