package com.nd.sdp.uc.nduc.view.verificationcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.uc.account.NdUc;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Image code page (nduc_fragment_identify_code): shows the session's identify code image, takes the
 * typed code and hands it back to the caller under Const.KEY_IDENTIFY_CODE with RESULT_OK.
 */
public class IdentifyCodeViewModel extends BaseViewModel {

    private final ObservableField<Bitmap> mImage = new ObservableField<>();
    private final ObservableField<String> mCode = new ObservableField<>();

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_identify_code;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        onRefresh();
    }

    public ObservableField<Bitmap> getImage() {
        return mImage;
    }

    public ObservableField<String> getCode() {
        return mCode;
    }

    /**
     * Loads a new image from the session's identify code address.
     */
    public void onRefresh() {
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(NdUc.getISessionManager().getIdentifyCodeUri()).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        mImage.set(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toast(R.string.nduc_identify_code_load_fail);
                    }
                });
    }

    public void onComplete() {
        String code = mCode.get();
        if (TextUtils.isEmpty(code)) {
            toast(R.string.nduc_identify_code_hint);
            return;
        }
        Bundle data = new Bundle();
        data.putString(Const.KEY_IDENTIFY_CODE, code.trim());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
