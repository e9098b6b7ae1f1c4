/*
 * Pluggable router that StartPage2MockCmpManager loads from service loaders. The requestData
 * arguments carry keys under which the manager has stored each intent in StartPage2MockCmpStack,
 * so an implementation can fetch them later.
 */
package com.nd.library.start2cmp.router;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface IStartPage2MockCmpRouter {

    void startActivity(Context context, String message, final String requestData,
                       final Intent finalIntent, Map<String, String> map);

    void startActivity(Context context, String message, String requestData,
                       Intent finalIntent, String cmpName2, String requestData2, Intent finalIntent2, Map<String, String> map);

    void startPage(Context context, String viewName, String action);

    void startPage(Context context, final String viewName);
}
