/*
 * Resolves uc ids to person records and work codes to uc ids, each as an RxJava Observable that
 * emits one list and then completes. Each lookup reads the local cache through the database
 * service first. If the cache does not have an entry for every key, it fetches from the network,
 * stores the result, and emits it. Person names are filled in from the UC user record or the Org
 * service before they are cached. Null or empty input emits null.
 */
package com.brametra.person.domain;

import android.text.TextUtils;

import com.brametra.person.bean.EnWorkIdAndIdsGet;
import com.brametra.person.bean.PersonBean;
import com.brametra.person.bean.PersonData;
import com.brametra.person.bean.WordIdAndId;
import com.brametra.person.dao.impl.UserCodeService;
import com.brametra.person.service.IDbPersonService;
import com.brametra.person.service.IHttpPersonService;
import com.brametra.person.service.PersonServiceFactory;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 功能描述：从uc转换为集团内的人真实人员信息
 */
public class PersonBusiness implements IPersonBusiness {

    /**
     * Both services come from the PersonServiceFactory singleton, so every call shares the same
     * instances.
     */
    private IDbPersonService getDbService(){
        return PersonServiceFactory.getInstance().getDbPersonService();
    }
    private IHttpPersonService getHttpService(){
        return PersonServiceFactory.getInstance().getHttpPersonService();
    }

    @Override
    public Observable<List<PersonData>> getPersonByUserId(final List<Long> uids) {

        return Observable.create(new Observable.OnSubscribe<List<PersonData>>() {

            @Override
            public void call(Subscriber<? super List<PersonData>> subscriber) {
                try{
                    // Emits null, not an empty list, so subscribers must handle a null value.
                    if (uids == null || uids.isEmpty()){
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    List<PersonData> personDataList = getDbService().query(uids);
                    // Any size mismatch refetches every id from the network, not just the missing
                    // ones; for example, 3 uids with 2 cached rows fetch all 3.
                    if(personDataList.size()!=uids.size()){//缓存中没有就从网络取
                        PersonBean personBean = getHttpService().getPersonId(uids);
                        // A missing response or missing data still completes the stream after
                        // emitting null.
                        if(personBean==null||personBean.getData()==null){
                            subscriber.onNext(null);
                        }else{
                            // Names are resolved before the insert, so the cache stores the
                            // resolved names.
                            List<PersonData> newPersonData = getNewPersonData(personBean.getData());
                            getDbService().inserList(newPersonData);
                            subscriber.onNext(newPersonData);
                        }

                    }else{
                        subscriber.onNext(personDataList);
                    }
                    subscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    subscriber.onError(e);
                }


            }
        });
    }


    @Override
    public Observable<List<WordIdAndId>> getUserId(final List<String> codes) {

        return Observable.create(new Observable.OnSubscribe<List<WordIdAndId>>() {
            @Override
            public void call(final Subscriber<? super List<WordIdAndId>> subscriber) {
                //先判断是否存在缓存中
                if (codes == null || codes.isEmpty()){
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                // A null result is treated the same as a partial hit.
                List<WordIdAndId> wordIdAndIdList = getDbService().queryUserCode(codes);
                if(wordIdAndIdList==null||wordIdAndIdList.size()!=codes.size()){

                    // The outer subscriber is completed from inside onNext, so the inner
                    // onCompleted has nothing to do; inner errors are passed on unchanged.
                    UserCodeService.getInstance().getUserCode(codes).subscribe(new Observer<EnWorkIdAndIdsGet>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(EnWorkIdAndIdsGet enWorkIdAndIdsGet) {
                            if(enWorkIdAndIdsGet==null){
                                subscriber.onNext(null);
                            }else{
                                // The network mapping is cached before it is emitted, so the next
                                // call for the same codes can be served from the database.
                                getDbService().inserUserCode(enWorkIdAndIdsGet.getWorkIdAndUid());
                                subscriber.onNext(enWorkIdAndIdsGet.getWorkIdAndUid());
                            }
                            subscriber.onCompleted();
                        }
                    });
                }else{
                    subscriber.onNext(wordIdAndIdList);
                    subscriber.onCompleted();
                }
            }

        });
    }

    /**
     * Overwrites each item's user name in place and returns the same list; null or empty input is
     * returned as is.
     */
    private List<PersonData> getNewPersonData(List<PersonData> personData) throws DaoException {
        if(personData==null || personData.isEmpty()) return  personData;

        for(PersonData item:personData){
            String newName = getNameFromUc(item.getUcId());
            item.setUserName(newName);
        }
        return personData;
    }

    /**
     * Finds a display name through a fallback chain. With uc_version "0" or empty, it reads
     * real_name from the UC org extension info. Otherwise it reads real_name from the Org user
     * info, then its real name, then its nick name. If the name is still empty, it falls back to
     * the UC user name and finally the UC nick name.
     */
    private String getNameFromUc(long id) throws DaoException {
        User user = UCDaoFactory.getInstance().newUserDao().get(id, null);
        String newName = "";
        // When the environment has no uc_version entry, the default "0" selects the UC org-info
        // branch.
        String version = AppFactory.instance().getEnvironment("uc_version", "0");
        if("0".equals(version) || "".equals(version)){
            newName = (String) user.getOrgExInfo().get("real_name");
        }else{
            try{
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(user.getUid());
                newName = (String) userInfo.getExtInfo().get("real_name");
                if (TextUtils.isEmpty(newName)) {
                    newName = getUserName(userInfo);
                }
            } catch (OrgException e) {
                // Org failures are only logged, so the name falls through to the UC user name
                // fallbacks below.
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(newName))  newName = user.getUserName();//uc
        if (TextUtils.isEmpty(newName))  newName = user.getNickName();//uc
        return  newName;
    }

    private  String getUserName(UserInfo userInfo) {
        String realName = userInfo.getRealName();
        if (TextUtils.isEmpty(realName)) {
            realName = userInfo.getNickName();
        }
        return realName;
    }

}
