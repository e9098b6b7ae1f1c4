/*
 * Clickable span holding one address; a click opens it through AppFactory's page interface using
 * the clicked view's context.
 */
package nd.sdp.elearning.studytasks.utils;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 跳转Span 事件
 *
 */
public class UrlSpan extends ClickableSpan {

    private final String mUrl;

    public UrlSpan(String url) {
        super();
        this.mUrl = url;
    }

    /**
     * Rebuilds the span from a parcel by reading a single string as the address.
     */
    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }

    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().getIApfPage().goPage(widget.getContext(), mUrl);
    }


}
