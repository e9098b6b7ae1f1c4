package com.nd.sdp.uc.nduc.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.Org;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks the organization of the account: the list shows the organizations of the app's
 * institution, and the choice goes back as "org".
 */
public class NdUcChooseOrgActivity extends Activity {

    private static final String TAG = NdUcChooseOrgActivity.class.getSimpleName();

    private final List<Org> mOrgs = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Org org = mOrgs.get(position);
                if (org instanceof Serializable) {
                    Intent data = new Intent();
                    data.putExtra("org", (Serializable) org);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
        setContentView(list);

        Observable.create(new Observable.OnSubscribe<List<Org>>() {
            @Override
            public void call(Subscriber<? super List<Org>> subscriber) {
                try {
                    subscriber.onNext(NdUc.getIOrgManager().getOrgInfosWithinInstitution(null));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Org>>() {
            @Override
            public void call(List<Org> orgs) {
                for (Org org : orgs) {
                    mOrgs.add(org);
                    mAdapter.add(org.getOrgName());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.w(TAG, "orgs: " + throwable.getMessage());
            }
        });
    }
}
