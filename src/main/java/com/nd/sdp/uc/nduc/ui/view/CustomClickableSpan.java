/*
 * Subclass of NdUcCustomClickableSpan that hands the click listener unchanged to the parent and
 * adds nothing.
 */
package com.nd.sdp.uc.nduc.ui.view;

import android.view.View;

import com.nd.sdp.uc.agreement.view.NdUcCustomClickableSpan;

public class CustomClickableSpan extends NdUcCustomClickableSpan {

    public CustomClickableSpan(View.OnClickListener onClickListener) {
        super(onClickListener);
    }

}
