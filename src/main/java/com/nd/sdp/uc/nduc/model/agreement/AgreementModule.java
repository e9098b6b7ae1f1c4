package com.nd.sdp.uc.nduc.model.agreement;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.uc.agreement.NdUcAgreement;
import com.nd.sdp.uc.agreement.utlis.NdUcCommonUtils;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.mld.MldContext;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.FrameworkUtil;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.bean.Agreement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The agreement line of a page (nduc_module_agreement: a check box and the agreement names, each
 * opening its text) and the agreement dialog that a page shows before it goes on without the box
 * checked. The agreements come from the UC server (RemoteDataHelper.getAgreementObservable); with
 * none there is nothing to agree to and the line stays hidden.
 */
public class AgreementModule implements IDataBindingAdapterItem {

    protected final MldController mldController;

    /** The check box: its checked state. */
    private final CommonViewParams mVpAgreement = new CommonViewParams();

    /** Whether the agreement line shows. */
    private final ObservableInt mVisibility = new ObservableInt(View.GONE);

    /** The line's text, "I have read and agree to A and B", the names clickable. */
    private final ObservableField<CharSequence> mAgreementText = new ObservableField<CharSequence>("");

    public AgreementModule(MldController mldController) {
        this.mldController = mldController;
    }

    public AgreementModule() {
        this(null);
    }

    public CommonViewParams getVpAgreement() {
        return mVpAgreement;
    }

    public ObservableInt getVisibility() {
        return mVisibility;
    }

    public ObservableField<CharSequence> getAgreementText() {
        return mAgreementText;
    }

    public boolean isAgreementChecked() {
        return mVpAgreement.getChecked().get();
    }

    public void setAgreementChecked(boolean checked) {
        mVpAgreement.getChecked().set(checked);
    }

    /** True when the page may go on: the box is checked, or no agreement line shows. */
    public boolean isAgreementEnable() {
        return mVisibility.get() != View.VISIBLE || isAgreementChecked();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_module_agreement;
    }

    protected Context getContext() {
        Context activity = MldContext.getInstance().getCurrentActivity();
        return activity != null ? activity : AppContextUtils.getContext();
    }

    /** Loads the agreements and shows the line with their names; with none it stays hidden. */
    public void initAgreement() {
        RemoteDataHelper.getAgreementObservable(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Agreement>() {
                    @Override
                    public void call(Agreement agreement) {
                        if (agreement == null || agreement.getItems() == null || agreement.getItems().isEmpty()) {
                            mVisibility.set(View.GONE);
                            return;
                        }
                        String msg = ResourceUtil.getFormatString(R.string.nduc_agreement_read_and_agree,
                                getAgreementDetailNames(getContext(), agreement.getItems()));
                        mAgreementText.set(spanAgreementDialogMsg(agreement, msg, null));
                        mVisibility.set(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mVisibility.set(View.GONE);
                    }
                });
    }

    /** Asks the user to agree; with no agreement on the server it counts as agreed at once. */
    public void showAgreementDialog(final Function0<Unit> agree, final Function0<Unit> disagree) {
        showAgreementDialog(new OnShowAgreementDialogListener() {
            @Override
            public void onError() {
                disagree.invoke();
            }

            @Override
            public void agree() {
                agree.invoke();
            }

            @Override
            public void disagree() {
                disagree.invoke();
            }
        });
    }

    public void showAgreementDialog(final OnShowAgreementDialogListener listener) {
        RemoteDataHelper.getAgreementObservable(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Agreement>() {
                    @Override
                    public void call(Agreement agreement) {
                        if (agreement == null || agreement.getItems() == null || agreement.getItems().isEmpty()) {
                            listener.agree();
                            return;
                        }
                        Context context = getContext();
                        String msg = ResourceUtil.getFormatString(R.string.nduc_agreement_dialog_msg_splash,
                                FrameworkUtil.getAppName(context), getAgreementDetailNames(context, agreement.getItems()));
                        NdUcAgreement.INSTANCE.showAgreementDialog(context, R.string.nduc_agreement_tip,
                                spanAgreementDialogMsg(agreement, msg, null), R.string.nduc_agreement_dialog_agree,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        listener.agree();
                                        return Unit.INSTANCE;
                                    }
                                }, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        listener.disagree();
                                        return Unit.INSTANCE;
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listener.onError();
                    }
                });
    }

    protected String getAgreementDetailNames(Context context, List<Agreement.AgreementDetail> items) {
        return NdUcCommonUtils.INSTANCE.getAgreementDetailNames(context, items);
    }

    protected SpannableStringBuilder spanAgreementDialogMsg(Agreement agreement, String msg, Action1<String> onAgreementClick) {
        return new SpannableStringBuilder(NdUcCommonUtils.INSTANCE.spanAgreementDialogMsg(getContext(), agreement, msg, onAgreementClick));
    }

    public interface OnShowAgreementDialogListener {
        void onError();

        void agree();

        void disagree();
    }
}
