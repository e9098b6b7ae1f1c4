package com.nd.ele.android.note.inject.component;

import com.nd.ele.android.note.inject.module.NoteDataClientModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The Dagger component of the data layer: it hands the managers the REST APIs.
 */
@Singleton
@Component(modules = NoteDataClientModule.class)
public interface ProNoteDataComponent extends NoteDataComponent {
}
