/*
 * Entry point of the note component in the app factory framework: it sets up the context and
 * configs on init, registers a deferred readiness task and two events, and dispatches page
 * requests. goPage and goPageForResult first fetch config through ConfigCenterHelper. They open
 * the note page only when the "note_viable" flag is true, and otherwise start ViableNoteActivity.
 * getPage, getFragment and receiveEvent hand the work to NoteHelper or to fragment factories,
 * falling back to the base class.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.pages.AddNoteEntryFragment;
import com.nd.ele.android.note.pages.cfgCenter.ViableNoteActivity;
import com.nd.ele.android.note.pages.course.CourseNoteContainerFragment;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class NoteComponent extends ComponentBase {

    @Override
    public final void onInit() {
        // The pages that getFragment gives wait for the application context, as getPage's do.
        AppContextUtil.init(getContext());
        ElearningConfigs.init(this);
        // Registers ready() under the component key; because ready() defers its work, init() runs
        // only when something subscribes, not at registration.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-note", ready());
    }

    /**
     * The deferred work is subscribed on the io scheduler, so init() runs off the main thread, and
     * the single true value is delivered on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized on the class, so two subscriptions to ready() run the logging and the
     * AppFacCfgUtil.getInstance call one at a time.
     */
    public static synchronized void init() {
        Log.i("NoteComponent", "note version : [9.0.11]");
        AppFacCfgUtil.getInstance();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public final void goPage(final Context context, final PageUri page) {
        // Navigation waits for the config callback. The note page opens only if the "note_viable"
        // entry of configMap is true; otherwise ViableNoteActivity starts with the same context.
        ConfigCenterHelper.INSTANCE().getConfig(new ConfigCenterHelper.Callback() {
            @Override
            public void onConfigObtain(Map<String, Boolean> configMap) {
                if (configMap.get("note_viable")) {
                    NoteHelper.goPage(context, page, NoteComponent.this);
                } else {
                    ViableNoteActivity.start(context);
                }
            }
        });
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Each of the two events is registered with its event name reused as the handler name,
        // bound to this component's id, with true as the final argument.
        AppFactory.instance().registerEvent(getContext(),
                "event_request_new_note_class",
                getId(),
                "event_request_new_note_class",
                true);

        AppFactory.instance().registerEvent(getContext(),
                "event_note_homepage_gotocourse_clickandload",
                getId(),
                "event_note_homepage_gotocourse_clickandload",
                true);
    }

    @Override
    public final PageWrapper getPage(Context context, PageUri pageUri) {
        // Unlike getFragment, this sets the application context from the caller's context before
        // delegating to NoteHelper.
        AppContextUtil.init(context);
        return NoteHelper.getPage(context, pageUri, this);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // Only the exact names "note_main_view" and "add_note_view" get a fresh fragment here;
        // every other page name ends at the base class call.
        String pageName = pageUri.getPageName();
        if (pageName.equals("note_main_view")) {
            return CourseNoteContainerFragment.newInstance();
        } else if (pageName.equals("add_note_view")) {
            return AddNoteEntryFragment.newInstance();
        } else if (pageName.contains("course_note")){

        }
        return super.getFragment(context, pageUri);
    }

    @Override
    public void goPageForResult(final PageUri page, final ICallBackListener callBackListener) {
        // Same config gate as goPage, but no Context is passed in, so the fallback activity starts
        // from the listener's activity context.
        ConfigCenterHelper.INSTANCE().getConfig(new ConfigCenterHelper.Callback() {
            @Override
            public void onConfigObtain(Map<String, Boolean> configMap) {
                if (configMap.get("note_viable")) {
                    NoteHelper.goPageForResult(page, callBackListener, NoteComponent.this);
                } else {
                    ViableNoteActivity.start(callBackListener.getActivityContext());
                }
            }
        });
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable scriptable) {
        // NoteHelper gets the first chance to handle the event; a non-null result is returned as
        // is, and only a null result lets the base class handle it.
        MapScriptable ret = NoteHelper.receiveEvent(context, eventName, scriptable);
        if (ret != null) {
            return ret;
        }
        return super.receiveEvent(context, eventName, scriptable);
    }
}
