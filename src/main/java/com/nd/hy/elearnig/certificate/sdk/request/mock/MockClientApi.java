/*
 * ClientApi test double built on BaseMockData. Only getCtfList produces data: a fixed list of
 * three CertificateMini entries emitted once. Every other ClientApi method here returns null
 * rather than an Observable.
 */
package com.nd.hy.elearnig.certificate.sdk.request.mock;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CsSessionVo;
import com.nd.hy.elearnig.certificate.sdk.module.DentryVo;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.RequestUser;
import com.nd.hy.elearnig.certificate.sdk.module.StudyLog;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CtfId;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.UserCertificateView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi {
    /**
     * The context is passed to BaseMockData, which keeps it in mContext for asset reads.
     * getCtfList does not read it.
     */
    public MockClientApi(Context context) {
        super(context);
    }

    @Override
    public Observable<HtmlAddressVo> GetHtmlUrlStore() {
        return null;
    }

    @Override
    public Observable<CertificateDetailVo> getCertificateDetail(String certificateId) {
        return null;
    }

    @Override
    public Observable<Void> applyCertificate(UsercertificatepostVo usercertificatepostVo) {
        return null;
    }

    @Override
    public Observable<PageResultCertificateVo> getApplyCertificate(int page, int size) {
        return null;
    }

    @Override
    public Observable<String> alterCertificateStatus(String certificateId) {
        return null;
    }

    @Override
    public Observable<PageResultCertificateVo> getMineCertificate(int page, int size) {
        return null;
    }

    @Override
    public Observable<PageResultCertificateTypeVo> getAllCertificate(int page, int size) {
        return null;
    }

    @Override
    public Observable<PageResultCertificateVo> getMoreCertificates(String type_id, int page, int size) {
        return null;
    }

    @Override
    public Observable<PageResultCertificateVo> getOtherPersonCertificates(int page, int size, RequestUser requestUser) {
        return null;
    }

    @Override
    public Observable<CsSessionVo> getPhotoSession() {
        return null;
    }

    @Override
    public Observable<UserCertificateView> previewCertificate(String certificateId, String name, String idCardNum, String photoSId) {
        return null;
    }

    @Override
    public Observable<List<MapVo>> getCountryCallingCode() {
        return null;
    }

    @Override
    public Observable<List<StudyLog>> getMyStudyLog(String resource_apply_id, String mode) {
        return null;
    }

    @Override
    public Observable<UserInfoVo> GetUcUsersInfo(String userId) {
        return null;
    }

    @Override
    public Observable<DentryVo> getCertificateFile(String certificateId, String type, String revision) {
        return null;
    }

    @Override
    public Observable<List<CtfId>> getCtfIds(String type) {
        return null;
    }

    /**
     * The type argument is ignored, so every type yields the same list. A new list is built on
     * every call, and it is built eagerly when getCtfList is invoked, not when someone subscribes.
     */
    @Override
    public Observable<List<CertificateMini>> getCtfList(final String type) {
        List<CertificateMini> certificateMinis = new ArrayList<>();
        // All three entries share one id and url, so the list holds duplicates. Code that keys on
        // id sees one certificate three times.
        CertificateMini certificateMini = new CertificateMini();
        certificateMini.id = "f4a245fc-3028-4329-9768-f13828b6ad71";
        certificateMini.url = "http://cdn.example/s/p/1816/32830445bdfe486ab0701b211ac85324.jpg";
        certificateMinis.add(certificateMini);

        CertificateMini certificateMini2 = new CertificateMini();
        certificateMini2.id = "f4a245fc-3028-4329-9768-f13828b6ad71";
        certificateMini2.url = "http://cdn.example/s/p/1816/32830445bdfe486ab0701b211ac85324.jpg";
        certificateMinis.add(certificateMini2);

        CertificateMini certificateMini3 = new CertificateMini();
        certificateMini3.id = "f4a245fc-3028-4329-9768-f13828b6ad71";
        certificateMini3.url = "http://cdn.example/s/p/1816/32830445bdfe486ab0701b211ac85324.jpg";
        certificateMinis.add(certificateMini3);

        // Observable.just emits the whole list as a single item and then completes.
        return Observable.just(certificateMinis);
    }
}
