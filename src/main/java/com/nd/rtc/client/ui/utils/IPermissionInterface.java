/*
 * Contract for requesting runtime permissions from a FragmentActivity, with the result emitted as
 * an Observable of Boolean.
 */
package com.nd.rtc.client.ui.utils;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public interface IPermissionInterface {

    Observable<Boolean> request(FragmentActivity activity, String...permissions);
}
