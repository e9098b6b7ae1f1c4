/*
 * Declares the Retrofit client for the attendance backend. Each method maps to one HTTP request
 * whose result arrives as an RxJava Observable, so calling a method only prepares the request
 * until something subscribes. Most methods target the relative path A0_frmAjaxKQApp.aspx and pass
 * a caller-supplied action string, usually with an ssid, so the server operation is chosen by that
 * string rather than by the Java method. The rest target named relative paths keyed by sPersonCode
 * or similar, with no ssid. Every value travels as a query parameter, and three POSTs add a
 * caller-built RequestBody. Only MGetKQMonthInfo carries a @Cache annotation, set to five minutes.
 */
package com.nd.erp.attendance.service;

import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppFeedbackItem;
import com.nd.erp.attendance.entity.EnAppKqsjPlus;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppMsgNoticeT;
import com.nd.erp.attendance.entity.EnAppNowState;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.entity.EnAppReport;
import com.nd.erp.attendance.entity.EnAppSksj;
import com.nd.erp.attendance.entity.EnAppUploadServerInfo;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.entity.EnCheckResult;
import com.nd.erp.attendance.entity.EnMemo;
import com.nd.erp.attendance.entity.EnQjTime;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import retrofit.cache.anno.Cache;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IAttendService {

    /**
     * Sends only userId and action, with no ssid. The key here is lowercase userId, unlike the
     * UserId most other methods send, and Retrofit sends each key exactly as written.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnMemo> MGetMobile(@Query("userId") String userId, @Query("action") String action);

    /**
     * Also sends no ssid, and all four of its keys are lowerCamel (userId, menuCode, action,
     * depCode), unlike the capitalized DepCode used by the bill methods.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnMemo> MGetMemo(@Query("userId") String userId, @Query("menuCode") String menuCode, @Query("action") String action, @Query("depCode") String depCode);
    /**
     * 获取请假条需要请的天数列表
     *
     * @param userId 用户ID
     * @return
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<List<String>> MGetNxDaysInfo(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId);

    /**
     * Uses capitalized UserId and MenuCode here. A null argument makes Retrofit drop that key from
     * the query string rather than send an empty value.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppUploadServerInfo> GetUploadServerInfo(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId, @Query("MenuCode") String menuCode);

    /**
     * Every field, including free text such as Reason and InMemo, is URL-encoded into the query
     * string even though this is a POST, so long text lengthens the URL. Dates and counts are
     * passed as preformatted strings, and no conversion happens here.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddNXLeaveBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("WorkHour") String workHour, @Query("Days") String days, @Query("Hours") String hours, @Query("Minutes") String minutes, @Query("Time") String time, @Query("InMemo") String inMemo, @Query("InPersonCode") String inPersonCode, @Query("InPersonName") String inPersonName, @Query("Phone") String phone, @Query("Year") String year, @Query("Month") String month);

    /**
     * Differs from MAddNXLeaveBill by adding MCode after KCode and by replacing InMemo,
     * InPersonCode, InPersonName and Phone with ProjectName and ProjectCode. Arguments bind by
     * position, so callers must follow this order exactly.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddOverBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("MCode") String MCode, @Query("WorkHour") String workHour, @Query("Days") String days, @Query("Hours") String hours, @Query("Minutes") String minutes, @Query("Time") String time, @Query("ProjectName") String projectName, @Query("ProjectCode") String projectCode, @Query("Year") String year, @Query("Month") String month);

    /**
     * Takes the MAddNXLeaveBill query set plus ZlCode, MarrayDate and sMemo. It is one of three
     * methods that also post a RequestBody, whose media type and content come entirely from the
     * caller.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddEventBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("WorkHour") String workHour, @Query("Days") String days, @Query("Hours") String hours, @Query("Minutes") String minutes, @Query("Time") String time, @Query("InMemo") String inMemo, @Query("InPersonCode") String inPersonCode, @Query("InPersonName") String inPersonName, @Query("Phone") String phone, @Query("Year") String year, @Query("Month") String month, @Query("ZlCode") String zlCode, @Query("MarrayDate") String marrayDate, @Query("sMemo") String sMemo, @Body RequestBody requestBody);

    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddGoOffBill(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("BillCode") String billCode, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("WorkHour") String workHour, @Query("Days") String days, @Query("Hours") String hours, @Query("Minutes") String minutes, @Query("Time") String time, @Query("Year") String year, @Query("Month") String month, @Query("KSubCode") String KSubCode, @Query("Address") String address, @Query("OtherPeos") String otherPeos);

    /**
     * Its query keys and their order are identical to MAddNXLeaveBill's. Only the caller's action
     * value tells the two requests apart on the wire.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddTXBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("WorkHour") String workHour, @Query("Days") String days, @Query("Hours") String hours, @Query("Minutes") String minutes, @Query("Time") String time, @Query("InMemo") String inMemo, @Query("InPersonCode") String inPersonCode, @Query("InPersonName") String inPersonName, @Query("Phone") String phone, @Query("Year") String year, @Query("Month") String month);

    /**
     * A GET that uses the MAddGoOffBill prefix order (DepCode, UserId, UserName, BillCode) and
     * ends with lCode instead of KSubCode, Address and OtherPeos.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddXJBill(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String DepCode, @Query("UserId") String UserId, @Query("UserName") String UserName, @Query("BillCode") String BillCode, @Query("dDate") String dDate, @Query("Reason") String Reason, @Query("SDate") String SDate, @Query("EDate") String EDate, @Query("KCode") String KCode, @Query("WorkHour") String WorkHour, @Query("Days") String Days, @Query("Hours") String Hours, @Query("Minutes") String Minutes, @Query("Time") String Time, @Query("Year") String Year, @Query("Month") String Month, @Query("lCode") String lCode);

    /**
     * YcItems travels as one string, so the caller must serialize any list of items before it goes
     * into the URL.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MReportMonthYC(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("EnsureId") String ensureId, @Query("Memo") String memo, @Query("YcItems") String ycItems);

    /**
     * Takes only a start date SDate with no EDate, plus Type and Code.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddTdFeedBill(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("BillCode") String billCode, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String sDate, @Query("Type") String type, @Query("Code") String code);

    /**
     * OnDuty through OffOverTime go as separate string keys alongside ServerCode, while the
     * RequestBody carries whatever the caller builds for the POST body.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddYCBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("OnDuty") String onDuty, @Query("BeginRest") String beginRest, @Query("EndRest") String endRest, @Query("OffDuty") String offDuty, @Query("OnOverTime") String onOverTime, @Query("OffOverTime") String offOverTime, @Query("ServerCode") String serverCode, @Body RequestBody requestBody);

    /**
     * Shares ServerCode and a RequestBody with MAddYCBill, but takes an SDate/EDate range, an
     * InPerson code and name, a Phone and a Type.
     */
    @POST("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAddFeedBill(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("BillCode") String billCode, @Query("dDate") String dDate, @Query("Reason") String reason, @Query("SDate") String sDate, @Query("EDate") String EDate, @Query("InPersonCode") String inPersonCode, @Query("InPersonName") String inPersonName, @Query("Phone") String phone, @Query("Type") String type, @Query("ServerCode") String serverCode, @Body RequestBody requestBody);

    /**
     * Takes DepCode before BillCode, the reverse of MAbortBill, so callers must check positions
     * when switching between the two.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAbortEnsreFlow(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("BillCode") String billCode);

    /**
     * Has the same ssid, action and EnsureId key set as MAbortEnsure and MGetEnsureMonthReport.
     * Only the action value and the declared result type differ.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MEnsureMonthReport(@Query("ssid") String ssid, @Query("action") String action, @Query("EnsureId") String ensureId);

    /**
     * Returns a bare List of String with no EnAppMsgNotice wrapper, like MGetNxDaysInfo. The range
     * is passed as SDate and EDate strings together with KCode.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<List<String>> MGetQjTime(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId, @Query("SDate") String sDate, @Query("EDate") String EDate, @Query("KCode") String KCode);

    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAbortEnsure(@Query("ssid") String ssid, @Query("action") String action, @Query("EnsureId") String ensureId);

    /**
     * Returns the EnAppCheckReportId list directly, not wrapped in EnAppMsgNoticeT as the named
     * endpoints do.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<List<EnAppCheckReportId>> MGetEnsureId(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId);

    /**
     * Has the same signature as MGetExtraVocationInfo, so the action argument alone decides what
     * the server returns to either method.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnMemo> MGetCheckVocationInfo(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId);

    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnMemo> MGetExtraVocationInfo(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId);

    /**
     * Declared as an Observable of String, so the configured converter must turn the raw response
     * into a single String value.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<String> MGetFeedBillCode(@Query("ssid") String ssid, @Query("action") String action, @Query("UserId") String userId);

    /**
     *获取月度打卡信息
     * @param sPersonCode
     * @param sYear
     * @param sMonth
     * @return
     */
    @Cache(time = 5, timeUnit = TimeUnit.MINUTES)
    @GET("MGetKQMonthInfo")
    Observable<EnAppMsgNoticeT<EnAppMonthSurvey>> MGetKQMonthInfo(@Query("sPersonCode") String sPersonCode,
                                                                  @Query("sYear") String sYear,
                                                                  @Query("sMonth") String sMonth);

    /**
     *获取请假单及速请假单列表
     * @param sPersonCode
     * @param dSDate
     * @param dEDate
     * @return
     */
    @GET("MGetKQBillList")
    Observable<EnAppMsgNoticeT<List<EnAppQjBillInfo>>> MGetKQBillList(@Query("sPersonCode") String sPersonCode,
                                                                      @Query("dSDate") String dSDate,
                                                                      @Query("dEDate") String dEDate);

    /**
     *获取每天打卡流水记录
     * @param sPersonCode
     * @param sYear
     * @param sMonth
     * @return
     */
    @GET("MGetKQDayList")
    Observable<EnAppMsgNoticeT<List<EnAppKqsjPlus>>> MGetKQDayList(@Query("sPersonCode") String sPersonCode,
                                                                   @Query("sYear") String sYear,
                                                                   @Query("sMonth") String sMonth);

    /**
     *获取日打卡并上传照片
     * @param sPersonCode
     * @param sForm
     * @param sType
     * @param sFilePath
     * @return
     */
    @GET("MSaveKQRecord")
    Observable<EnAppMsgNoticeT<EnAppSksj>> MSaveKQRecord( @Query("sPersonCode")String sPersonCode,
                                                          @Query("sForm")String sForm,
                                                          @Query("sType")String sType,
                                                          @Query("sFilePath")String sFilePath);


    /**
     * A named endpoint with no ssid or action. The Java parameters code and date are sent under
     * the keys sPersonCode and sDate.
     */
    @GET("MGetCurrentInfo")
    Observable<EnAppMsgNoticeT<EnAppNowState>> MGetCurrentInfo(@Query("sPersonCode") String code,
                                                               @Query("sDate") String date);
    /**
     * Returns the non-generic EnAppMsgNotice, unlike the other named endpoints, which use
     * EnAppMsgNoticeT. The range keys dSDate and dEDate match MGetKQBillList.
     */
    @GET("MCheckOverTime")
    Observable<EnAppMsgNotice> MCheckOverTime(@Query("sPersonCode")String sPersonCode,
                                              @Query("dSDate")String dSDate,
                                              @Query("dEDate")String dEDate,
                                              @Query("sKCode")String sKCode);
    /**
     * Uses the A0 path but returns the generic EnAppMsgNoticeT wrapping a list of
     * EnAppFeedbackItem. Its key is lowercase yccode.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNoticeT<List<EnAppFeedbackItem>>> MGetMonthYCDetails(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName, @Query("yccode") String yccode);

    /**
     * Orders BillCode before DepCode, as the POST bill methods do.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNotice> MAbortBill(@Query("ssid") String ssid, @Query("action") String action, @Query("BillCode") String billCode, @Query("DepCode") String depCode, @Query("UserId") String userId, @Query("UserName") String userName);

    /**
     * Returns the same EnAppMsgNoticeT of EnAppSksj as MSaveKQRecord, keyed by sPersonCode and a
     * single sDate.
     */
    @GET("MGetRecordList")
    Observable<EnAppMsgNoticeT<EnAppSksj>> MGetRecordList(@Query("sPersonCode") String usercode, @Query("sDate") String date);

    /**
     * Another A0 call whose result is wrapped in EnAppMsgNoticeT, here a list of EnAppXJItem.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppMsgNoticeT<List<EnAppXJItem>>> MGetLeaveBillList(@Query("ssid") String ssid, @Query("action") String action, @Query("DepCode") String DepCode, @Query("UserId") String UserId, @Query("UserName") String UserName);

    /**
     * Sends userID with a capital ID, a third casing beside userId and UserId, and returns
     * EnQjTime with no wrapper.
     */
    @GET("GetSuggestQjTime")
    Observable<EnQjTime> GetSuggestQjTime(@Query("userID") String user, @Query("sDate") String date, @Query("sKCode") String sKcode);

    /**
     * The result is a bare Float, so the converter must parse a numeric body. The path GetTxTime
     * differs in case from the method name.
     */
    @GET("GetTxTime")
    Observable<Float> MGetTXTime(@Query("userID") String userCode);
    /**
     * Uses lowercase depCode and date keys, and the Java parameter dates is sent under the key
     * date.
     */
    @GET("DepCheckOut")
    Observable<EnCheckResult> DepCheckOut(@Query("depCode")String DepCode, @Query("date")String dates);

    /**
     * Returns EnAppReport directly, while MEnsureMonthReport, with the same keys, returns
     * EnAppMsgNotice.
     */
    @GET("A0_frmAjaxKQApp.aspx")
    Observable<EnAppReport> MGetEnsureMonthReport(@Query("ssid") String ssid, @Query("action") String action, @Query("EnsureId") String EnsureId);
}
