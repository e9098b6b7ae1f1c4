package com.nd.sdp.uc.nduc.mld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.mld.handler.SnackbarMldHandler;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

import java.util.List;

/**
 * What a view model asks of the page that shows it; MldController hands each request to that page.
 */
public interface MldControllerApi {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void setResult(int result, Bundle bundle);

    void startActivityForResult(int requestCode, Class<? extends Activity> clazz, Bundle bundle, OnResultListener onResultListener);

    void startActivity(Class<? extends Activity> targetActivity, Bundle bundle);

    void startActivity(Intent intent);

    void startContainActivityForResult(int requestCode, Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz,
                                       Class<? extends BaseViewModel> vmClazz, Bundle bundle, OnResultListener listener);

    void switchFragment(Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz, Class<? extends BaseViewModel> vmClazz, Bundle bundle);

    void finish();

    void setTitle(int stringId);

    void popFragment();

    void showDialog(DialogMldHandler dialogMldHandler);

    void toast(String message);

    void toast(int stringId);

    void showSnackbar(SnackbarMldHandler hander);

    void showBottomSheetDialog(List<Pair<String, OnBottomSheelDialogItemClickListener>> dataList);

    void hideKeyboard();

    void setToolbarVisibility(int visibility);
}
