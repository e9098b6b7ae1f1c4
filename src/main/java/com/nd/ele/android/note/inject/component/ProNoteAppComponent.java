package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataLayerModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The Dagger component of the note pages: it hands them the data layer.
 */
@Singleton
@Component(modules = NoteDataLayerModule.class)
public interface ProNoteAppComponent extends NoteAppComponent {
}
