// Stand-in for the maker's web container SDK (com.nd.smartcan.frame.js): a web page hosted in a native page, which
// takes the host's key and navigate-up events first (true: it handled them).
package com.nd.smartcan.frame.js;

import android.view.KeyEvent;

public interface IH5SubPage {
    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onSupportNavigateUp();
}
