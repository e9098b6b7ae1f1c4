/*
 * Declares the certificate service's HTTP endpoints for Retrofit 1. Each method maps to one GET,
 * POST or PUT path, and its parameters fill path placeholders, query strings or a JSON body. The
 * reply comes back as an RxJava Observable of the response type. An implementation is created by
 * ClientApiGenerator.buildApi and handed out through EleCertificateServiceManager, so every call
 * shares that adapter's endpoint, converter, interceptor and error handler. Paging calls take page
 * and size as query parameters, while object-specific calls put ids in the path.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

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
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CtfId;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.UserCertificateView;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    public static final String TYPE_ID = "type_id";
    public static final String PAGE = "page";
    public static final String SIZE = "size";
    /**
     * USER_ID serves as a path name for getMyStudyLog, GetUcUsersInfo and getCertificateFile, and
     * all three take the id as a String.
     */
    public static final String USER_ID ="user_id";
    /**
     * The preview call sends these three as query parameters. Retrofit 1 leaves out a query
     * parameter whose value is null.
     */
    public static final String REAL_NAME="real_name";
    public static final String ID_CARD="id_card";
    public static final String PHOTO_ID="photo_id";
    /**
     * Used only as a path name, in the detail, study log, file export, preview and status-change
     * calls.
     */
    public static final String CERTIFICATE_ID="certificate_id";

    /**
     * 获取 我的证书
     * @return
     */
    @GET("/v1/certificates/mine")
    Observable<PageResultCertificateVo> getMineCertificate(@Query(PAGE) int page, @Query(SIZE) int size);

    /**
     * 获取可申请证书
     * @return
     */
    @GET("/v1/certificates/apply")
    Observable<PageResultCertificateVo> getApplyCertificate(@Query(PAGE) int page, @Query(SIZE) int size);


    /**
     * 获取所有 证书
     * @return
     */
    @GET("/v1/certificates/all")
    Observable<PageResultCertificateTypeVo> getAllCertificate(@Query(PAGE) int page, @Query(SIZE) int size);


    /**
     * 获取更多证书
     * @return
     */
    @GET("/v1/certificates")
    Observable<PageResultCertificateVo> getMoreCertificates(@Query(TYPE_ID) String type_id,
                                                       @Query(PAGE) int page,
                                                       @Query(SIZE) int size);


    /**
     * 应用证书
     * @return
     */
    @POST("/v1/usercertificatepost")
    Observable<Void> applyCertificate(@Body UsercertificatepostVo usercertificatepostVo );

    /**
     * 获取证书详情页内容
     * @return
     */
   @GET("/v1/certificates/{certificate_id}")
    Observable<CertificateDetailVo> getCertificateDetail(@Path(CERTIFICATE_ID)String certificate_id);


    /**
     * 获取我的学习日志
     * @return
     */
    @POST("/v2/certificates/{certificate_id}/users/{user_id}/actions/get_study_logs")
    Observable<List<StudyLog>> getMyStudyLog(@Path(CERTIFICATE_ID)String certificate_id, @Path(USER_ID)String user_id);


    /**
     * 获取他人证书
     * @return
     */
    @POST("/v1/certificates/actions/page_by_user")
    Observable<PageResultCertificateVo> getOtherPersonCertificates(@Query(PAGE) int page, @Query(SIZE) int size, @Body RequestUser requestUser);


    /**
     * 获取手机国家区号
     * @return
     */
    @GET("/v2/config/actions/get_country_calling_code")
    Observable<List<MapVo>> getCountryCallingCode();



    /**
     * 获取用户信息
     * @return
     */
    @GET("/v1/users/{user_id}")
    Observable<UserInfoVo> GetUcUsersInfo(@Path(USER_ID)String user_id);


    /**
     *  获取文件id
     * @param componentName
     * @param certificateId
     * @param userId
     * @return
     */
    @GET("/{component_name}/user_certificates/{certificate_id}/users/{user_id}/actions/export_pdf_for_mobile")
    Observable<DentryVo> getCertificateFile(@Path("component_name")String componentName,
                                            @Path(CERTIFICATE_ID)String certificateId,
                                            @Path(USER_ID)String userId);



    /**
     * 获取证书预览
     * @return
     */
    @GET("/v2/certificates/{certificate_id}/preview")
    Observable<UserCertificateView> previewCertificate(@Path(CERTIFICATE_ID)String certificateId,
                                                       @Query(REAL_NAME)String realName,
                                                       @Query(ID_CARD) String idCard,
                                                       @Query(PHOTO_ID)String photoId);


    /**
     * 获取h5 证书地址
     * @return
     */
    @GET("/v1/h5_addresses")
    Observable<HtmlAddressVo> GetHtmlUrlStore();


    /**
     * 获取cs_session
     * @return
     */
    @GET("/v1/users/photo_session")
    Observable<CsSessionVo> getPhotoSession();


    /**
     * Sends a PUT with no request body to the user certificate path and hands the reply to the
     * adapter's converter as a String. Like every other request here, it goes out when the
     * Observable is subscribed.
     */
    @PUT("/v1/user_certificates/{certificate_id}")
    Observable<String> alterCertificateStatus(@Path(CERTIFICATE_ID)String certificateId);

    /**
     * 获取对象的证书id
     * @param object_id 对象id
     * @return
     */
    @GET("/v1/certificate_objects/{object_id}/certificate_ids")
    Observable<List<CtfId>> getCtfIds(@Path("object_id")String object_id);


    /**
     * 获取证书列表（迷你版）
     * @param object_id 对象id
     * @return
     */
    @GET("/v1/certificate_objects/{object_id}/certificates")
    Observable<List<CertificateMini>> getCtfList(@Path("object_id")String object_id);





}
