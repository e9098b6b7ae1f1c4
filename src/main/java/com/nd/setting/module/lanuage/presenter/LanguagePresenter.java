/*
 * Builds the list of selectable languages for a list view and delivers it asynchronously.
 * getLanguages subscribes an Observable whose work runs on the io scheduler and whose result
 * arrives on the Android main thread, keeping the subscription in the inherited mSubscription.
 * Each supported language becomes a LanguageBean with translation and icon from LanguageHelper,
 * the bean matching the saved type is checked, and a freshly built "default" entry goes first. The
 * subscriber forwards progress, the list and errors to the attached view.
 */
package com.nd.setting.module.lanuage.presenter;

import android.text.TextUtils;

import com.nd.setting.base.BasePresenter;
import com.nd.setting.base.IListView;
import com.nd.setting.module.lanuage.helper.LanguageHelper;
import com.nd.setting.module.lanuage.model.LanguageBean;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LanguagePresenter extends BasePresenter<IListView<LanguageBean>> {

    private static final String DEFAULT_TYPE = "default";

    public LanguagePresenter() {

    }

    /**
     * 获取支持的语言
     */
    public void getLanguages() {
        mSubscription = getLanguagesObservable().subscribe(getLanguagesSubscriber());
    }


    private Observable<List<LanguageBean>> getLanguagesObservable() {
        return Observable.create(new Observable.OnSubscribe<List<LanguageBean>>() {
            @Override
            public void call(Subscriber<? super List<LanguageBean>> subscriber) {
                List<LanguageBean> list = new ArrayList<>();

                JSONObject languages = AppFactory.instance().getAppSupportedLanguages();
                String languageType = AppFactory.instance().getAppLanguageType();

                //查询配置的支持语言
                if (languages != null) {
                    Iterator<String> iterator = languages.keys();

                    while (iterator.hasNext()) {
                        String type = iterator.next();
                        String des = languages.optString(type);

                        LanguageBean bean = new LanguageBean();
                        bean.setType(type);
                        bean.setDescription(des);
                        bean.setTranslate(LanguageHelper.getInstance().getTranslateStrWithType(type));
                        bean.setDrawableId(LanguageHelper.getInstance().getDrawableIdWithType(type));

                        // Only an exact match with the saved type is checked; a "default" bean
                        // checked here is discarded just below anyway.
                        if (!TextUtils.isEmpty(languageType) && languageType.equals(type)) {
                            bean.setChecked(true);
                        }

                        list.add(bean);
                    }
                }

                //保证跟随系统放在第一位
                LanguageBean defaultBen = null;
                // Any configured "default" entry is dropped and rebuilt from LanguageHelper's
                // default strings and icon, so its configured description is never shown. Example:
                // keys en, default, zh-CN with an empty saved type give the checked default first,
                // then the other two.
                for (LanguageBean bean : list) {
                    if (DEFAULT_TYPE.equals(bean.getType())) {
                        defaultBen = bean;
                        break;
                    }
                }
                if (defaultBen != null) {
                    list.remove(defaultBen);
                }
                defaultBen = new LanguageBean();
                defaultBen.setType(DEFAULT_TYPE);
                defaultBen.setDescription(LanguageHelper.getInstance().getDefaultTypeDes());
                defaultBen.setTranslate(LanguageHelper.getInstance().getDefaultTypeTranslateStr());
                defaultBen.setDrawableId(LanguageHelper.getInstance().getDefaultTypeDrawableId());
                // An empty saved type counts as the default, so this entry is checked then too.
                if (TextUtils.isEmpty(languageType) || languageType.equals(DEFAULT_TYPE)) {
                    defaultBen.setChecked(true);
                }
                list.add(0, defaultBen);

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super List<LanguageBean>> getLanguagesSubscriber() {
        return new Subscriber<List<LanguageBean>>() {
            @Override
            public void onStart() {
                // onStart runs when subscribe is called, before the background work starts, so
                // progress is shown on the calling thread.
                if (mView == null) {
                    return;
                }

                mView.showProgress(null);
            }

            @Override
            public void onCompleted() {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The error is passed on first, then progress is hidden, since onCompleted does
                // not follow an error.
                if (mView == null) {
                    return;
                }

                mView.error(e);
                mView.hideProgress();
            }

            @Override
            public void onNext(List<LanguageBean> langs) {
                // The view may be detached while work runs; these null checks drop results that
                // arrive after that.
                if (mView == null) {
                    return;
                }

                mView.setList(langs);
            }
        };
    }
}
