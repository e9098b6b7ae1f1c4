package com.nd.sdp.spanner.core.view.annotate.confine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * toast显示时长限定注解
 *
 * Toast.LENGTH_SHORT: 短时间显示. 0
 * Toast.LENGTH_LONG: 长时间显示. 1
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface ToastDuration {
}
