package com.nd.sdp.uc.nduc.model;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.base.BaseModel;

import rx.functions.Action1;

/**
 * The input of a verification code: once the code has its full length, onComplete gets it.
 */
public class VerificationCodeModel extends BaseModel {

    private final ObservableField<String> mInputText = new ObservableField<>("");
    private final ObservableBoolean mFocus = new ObservableBoolean(false);
    private final int mLength;

    public VerificationCodeModel(MldController mldController, final Action1<String> onComplete, int length) {
        super(mldController);
        mLength = length;
        mInputText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String text = mInputText.get();
                if (text != null && text.length() == mLength && onComplete != null) {
                    onComplete.call(text);
                }
            }
        });
    }

    public ObservableField<String> getInputText() {
        return mInputText;
    }

    public ObservableBoolean getFocus() {
        return mFocus;
    }

    public int getLength() {
        return mLength;
    }

    public void requestFocus() {
        mFocus.set(true);
    }

    public void clearInputText() {
        mInputText.set("");
    }
}
