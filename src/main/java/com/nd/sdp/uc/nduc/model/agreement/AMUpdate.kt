package com.nd.sdp.uc.nduc.model.agreement

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import rx.schedulers.Schedulers

/**
 * An updated agreement: sMsg holds its text until the update dialog shows it;
 * setHaveReadAgreement tells the server that the current agreements are read.
 */
class AMUpdate : AgreementModule() {

    fun setHaveReadAgreement() {
        RemoteDataHelper.getAgreementObservable(true)
                .filter { it != null && !it.items.isNullOrEmpty() }
                .flatMap { RemoteDataHelper.setAgreementDetailListHaveRead(it.items) }
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }

    companion object {
        @JvmField
        var sMsg: CharSequence? = null
    }
}
