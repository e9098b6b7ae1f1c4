/*
 * Base activity that, once created, asks the shared note component to fill its data-layer field
 * and hands it to subclasses.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;

import javax.inject.Inject;

public abstract class BaseCompatActivity extends BaseEleCompatActivity {

    @Inject
    NoteDataLayer mNoteDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Injection runs in afterCreate, so getDataLayer returns null until this hook has run.
        NoteAppComponent.Instance.get().inject(this);
    }

    public NoteDataLayer getDataLayer(){
        return mNoteDataLayer;
    }

}
