package com.nd.ele.collection.service.init;

import com.nd.ele.collection.service.inject.component.DaggerProDataComponent;
import com.nd.ele.collection.service.inject.component.DataComponent;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.ele.collection.view.inject.component.DaggerProAppComponent;

/** Builds the data layer and the page graph anew, against the collection host set now. */
public class ClientApiManager {
    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }
}
