package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.Intent;

/**
 * The page that waits for another page's result: it starts that page and receives the result under its request code.
 */
public interface IApfActivity {
    Context getContext();

    int getRequestCode();

    void startActivityForResult(Intent intent);
}
