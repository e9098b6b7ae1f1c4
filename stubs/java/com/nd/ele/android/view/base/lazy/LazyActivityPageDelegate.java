// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base.lazy): the page delegate of a
// component's activity; the page is created once the component is ready.
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;

public class LazyActivityPageDelegate extends LazyFragmentPageDelegate {
    public LazyActivityPageDelegate(Object host, ICallback<Bundle> callback, String componentId) {
        super(host, callback, componentId);
    }
}
