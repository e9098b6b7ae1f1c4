/*
 * Base class for the service managers. Its constructor asks the shared note data component to
 * inject the note and gateway API fields, so subclasses can use them right away.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.inject.component.NoteDataComponent;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;

import javax.inject.Inject;

public class BaseManager {

    @Inject
    NoteApi noteApi;

    @Inject
    GateWayApi gateWayApi;

    public BaseManager(){

        NoteDataComponent.Instance.get().inject(this);
    }

    public NoteApi getNoteApi() {
        return noteApi;
    }

    public GateWayApi getGateWayApi() {
        return gateWayApi;
    }
}
