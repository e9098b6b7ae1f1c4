/*
 * Settings screen that shows the target language and an auto-translate switch. onCreate builds the
 * layout and wires the listeners. It then creates the translator on an RxJava IO thread and fills
 * the views on the main thread once the translator arrives. Tapping the language row opens
 * TranslationSelLangActivity for a result, and a non-empty lang extra in the reply replaces the
 * shown name. Switch changes reach the translator once it exists. onDestroy cancels a pending load
 * and saves the translator's config.
 */
package com.nd.sdp.translation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.translation.ITranslator;
import com.nd.sdp.translation.Language;
import com.nd.sdp.translation.R;
import com.nd.sdp.translation.TranslationFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * translation config activity,for user configurations
 */
public class TranslationConfigActivity extends CommonBaseCompatActivity{

    public static final String TRANSLATION_CONFIG_ACTIVITY = "translation_config_page";
    
    /**
     * Matched in onActivityResult to recognise the reply from the language picker.
     */
    public static final int REQUEST_CODE_SET_LANGUAGE = 1;

    protected ITranslator translator;
    protected TextView mTvDest;
    protected TextView mTvOrig;
    protected SwitchCompat mSwitchAutoTrans;
    private Subscription readConf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
        initTexts();
    }

    private void initComponent() {
        setContentView(R.layout.translation_config);
        mTvDest = (TextView) findViewById(R.id.tv_dest);
        mTvOrig = (TextView) findViewById(R.id.tv_orig);
        mSwitchAutoTrans = (SwitchCompat) findViewById(R.id.sc_auto_translate);

        // The source side always shows automatic detection; no code here changes it.
        mTvOrig.setText(R.string.im_translation_auto_detaction);

        findViewById(R.id.item_select_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranslationConfigActivity.this, TranslationSelLangActivity.class);
                startActivityForResult(intent,REQUEST_CODE_SET_LANGUAGE);
            }
        });

        mSwitchAutoTrans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAutoTranslate(isChecked);
                // Before the translator has loaded, a change lives only in the switch. When onNext
                // later sets the switch from the stored value, this listener fires if the state
                // differs and writes that same value back to the translator.
                if (translator != null) {
                    translator.setAutoTranslate(isChecked);
                }
            }
        });

        initToolBar();
    }

    protected void initTexts(){
        // Cancels an earlier load, so two loads cannot both write to the views.
        if (readConf != null) {
            readConf.unsubscribe();
        }
        readConf = Observable.create(new Observable.OnSubscribe<ITranslator>() {
            @Override
            public void call(Subscriber<? super ITranslator> subscriber) {
                // The field is assigned here on the IO thread before the value is delivered to
                // onNext on the main thread.
                translator = TranslationFactory.create();
                subscriber.onNext(translator);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ITranslator>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only printed, and the views keep what the layout and
                        // initComponent gave them.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ITranslator translator) {
                        if (translator != null) {
                            // The translator stores its target as an abbreviation;
                            // getLanguageByAbb maps it to a Language whose name is shown.
                            Language language = Language.getLanguageByAbb(translator.getDestination());
                            setLanguage(language.getName());
                            setAutoTranslate(translator.getAutoTranslate());
                        }
                    }
                });
    }

    protected void setAutoTranslate(boolean autoTranslate){
        mSwitchAutoTrans.setChecked(autoTranslate);
    }

    protected void setLanguage(String language){
        mTvDest.setText(language);
    }

    protected void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // The toolbar's home button acts as back, and the event is still passed on to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SET_LANGUAGE){
            // Any result code is accepted. Only a non-empty lang extra changes the label, so a
            // picker closed without data leaves the label as it was.
            String langData = data != null ? data.getStringExtra("lang") : null;
            if (data != null && langData != null && !langData.isEmpty()){
                setLanguage(data.getStringExtra("lang"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending load is cancelled before saving. The config is saved only if a translator
        // was created, and it carries whatever the switch set on it.
        if (readConf != null) {
            readConf.unsubscribe();
        }
        if (translator != null){
            translator.saveConfig();
        }
    }
}
