/*
 * Wires the note data layer: NoteManager serves as NoteService, GateWayManager serves as
 * GateWayService, and provideDataLayer combines the two into one NoteDataLayer.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NoteDataLayerModule {
    @Provides
    @Singleton
    public NoteDataLayer provideDataLayer(NoteDataLayer.NoteService ns, NoteDataLayer.GateWayService gs){
        // Both services are resolved from the graph before this runs, so they exist before the
        // NoteDataLayer is constructed.
        return new NoteDataLayer(ns,gs);
    }
    @Provides
    @Singleton
    public NoteDataLayer.NoteService provideNoteService(){
        return new NoteManager();
    }
    @Provides
    @Singleton
    public NoteDataLayer.GateWayService provideGateWayService(){
        return new GateWayManager();
    }
}
