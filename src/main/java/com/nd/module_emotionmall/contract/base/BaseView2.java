/*
 * Common view contract exposing a Context that presenters can use.
 */
package com.nd.module_emotionmall.contract.base;

import android.content.Context;

public interface BaseView2 {
    Context getContext();
}
