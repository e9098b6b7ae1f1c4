/*
 * Exposes the attendance back end as RxJava Observables through one lazily created singleton. Each
 * public method builds a fresh Retrofit IAttendService client, either on the WorkAttendance server
 * (getService) or on the old server (getServiceFile, getServiceUpload), fills in arguments and
 * applies CacheTransformer.emptyTransformer. Old-server calls mostly send getSession's value, an
 * operation name and the current user's department, id and name from BzAttendance, and bill
 * submissions turn Date values into date, time, year and month strings. Some results pass through
 * HttpCacheResultFunc or HttpCacheResultFunc2 to unwrap the response; the rest are returned as the
 * service gives them.
 */
package com.nd.erp.attendance.service;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.attendance.entity.EnAppMsgNoticeT;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.ContextConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.http.raw.FileTransport;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;
import retrofit.http.exception.ApiException;
import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 考勤接口方法
 */
public class AttendMethods
{

    private AttendMethods()
    {
    }

    /**
     * Returns the one instance held by SingletonHolder; the holder class is initialised on the
     * first call, so the JVM's class initialisation makes creation lazy and happen once.
     */
    public static AttendMethods getInstance()
    {
        return AttendMethods.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder
    {
        private static final AttendMethods INSTANCE = new AttendMethods();
    }

    /**
     * 获取考勤Api
     *
     * @return
     */
    private IAttendService getService()
    {
        // A new client is built on every request, so getHead is read again each time and the
        // header map from getNdOfficeHeader is fetched fresh; caching is off and the .NET-style
        // deserializer is disabled.
        return new RetrofitHttpClient
                .Builder()
                .baseUrl(getUrl())
                .addCache(false)
                .addHeader(getHead()) //添加公共头
                .addDotNetDeserializer(false)
                .addLog(true) //添加打印http请求信息
                .build()
                .retrofit()
                .create(IAttendService.class);

    }

    private IAttendService getServiceFile()
    {
        // Same client settings as getService but rooted at getFillUrl, the old server, which
        // receives the bill, confirmation and vacation-info calls below.
        return new RetrofitHttpClient
                .Builder()
                .baseUrl(getFillUrl())
                .addCache(false)
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .addLog(true) //添加打印http请求信息
                .build()
                .retrofit()
                .create(IAttendService.class);
    }

    private IAttendService getServiceUpload()
    {
        // Built the same way and also rooted at the old server URL; only GetUploadServerInfo uses
        // it.
        return new RetrofitHttpClient
                .Builder()
                .baseUrl(getUploadUrl())
                .addCache(false)
                .addHeader(getHead())
                .addDotNetDeserializer(false)
                .addLog(true) //添加打印http请求信息
                .build()
                .retrofit()
                .create(IAttendService.class);
    }

    /**
     * 获取Head信息
     *
     * @return
     */
    Map<String, String> getHead()
    {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }


    /**
     * Appends a slash to the WorkAttendance service URL so relative endpoint paths resolve beneath
     * it instead of replacing its last path segment.
     */
    private static String getUrl()
    {
        return ContextConfig.INSTANCE.getServerURL("WorkAttendance")+ "/";
    }

    private static String getFillUrl()
    {

        // Returned unchanged, without the slash that getUrl adds.
        return ContextConfig.INSTANCE.getOldServerURL() ;
    }

    private static String getUploadUrl()
    {

        return ContextConfig.INSTANCE.getOldServerURL() ;
    }


    /**
     * Shared formatter giving a four-digit year, month and day joined by hyphens; only formatDate
     * uses it, for MGetCurrentInfo, MGetRecordList and MGetKQBillList.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    private static String formatDate(Date date) {
        // A null date becomes an empty string instead of reaching DATE_FORMAT.format, which throws
        // on null, so the request still carries the parameter.
        if (date != null) {
            return DATE_FORMAT.format(date);
        } else {
            return "";
        }
    }

    /**
     * 获取用户打卡情况
     *
     * @param userId
     * @param token
     */
    public Observable MGetCurrentInfo(String userId, Date token) {


        // The Date argument named token is sent as a yyyy-MM-dd string; the response is unwrapped
        // by HttpCacheResultFunc, so subscribers receive its data payload or an ApiException.
        return getService()
                .MGetCurrentInfo(userId, formatDate(token))
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());

    }

    /**
     * Unwraps an EnAppMsgNoticeT envelope: code 0 becomes ApiException 40003 carrying the server
     * message, any other code yields getData(), and a result of any other type, including null,
     * maps to null.
     */
    static class HttpCacheResultFunc<T> implements Func1 {
        @Override
        public Object call(Object result)
        {

            if(result instanceof EnAppMsgNoticeT) {
                EnAppMsgNoticeT httpResult = (EnAppMsgNoticeT) result;
                // Code 0 is the failure case here, so such a response ends the stream with an
                // error instead of emitting data; for example code 1 with data D emits D.
                if (httpResult.getCode() == 0) {
                    throw new ApiException(40003, httpResult.getMessage());
                }
                return httpResult.getData();
            }

            return  null;
        }
    }


    /**
     * 获取刷卡记录
     *
     * @param userId
     * @param token
     */
    public Observable MGetRecordList(String userId, Date token) {

        // Same flow as MGetCurrentInfo: the date is formatted locally and the envelope is
        // unwrapped.
        return getService()
                .MGetRecordList(userId, formatDate(token))
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());

    }

    /**
     * 网页打卡
     */
    public Observable MSaveKQRecord(String UserID, String RecDate, String RecTime, String RecType) {

        // RecDate and RecTime are forwarded as strings without formatting; the result is unwrapped
        // like the other WorkAttendance queries.
        return getService()
                .MSaveKQRecord(UserID, RecDate, RecTime, RecType)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    /**
     * 考勤详情
     *
     * @param UserID
     * @param sDate
     * @param eDate
     */
    public Observable MGetKQDayList(String UserID, String sDate, String eDate) {

        // sDate and eDate are forwarded as strings, unlike MGetKQBillList, which formats Date
        // values itself.
        return getService()
                .MGetKQDayList(UserID, sDate, eDate)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    /**
     * 获取月统计情况
     *
     * @param UserID
     * @param CurMonth
     * @param DeptId
     */
    public Observable MGetKQMonthInfo(String UserID, String CurMonth, String DeptId) {

        return getService()
                .MGetKQMonthInfo(UserID, CurMonth, DeptId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    /**获取假条列表
     */
    public Observable MGetKQBillList(String UserID, Date sDate, Date eDate) {

        // Either date may be null, in which case formatDate sends an empty string for it.
        return getService()
                .MGetKQBillList( UserID, formatDate(sDate), formatDate(eDate))
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());

    }

    /**
     * 发起异常单
     *
     * @param UserID
     * @param YCLXName
     * @param YCSM
     * @param BegTime
     * @param EndTime
     * @param mood
     * @param mood1
     * @param mood2
     * @param mood3
     * @param file
     */
    public Observable MAddYCBill(  String UserID, String YCLXName, String YCSM, String BegTime, String EndTime, String mood, String mood1,  String mood2, String mood3, HashMap<File, FileTransport.UploadResult> file) {


        // Builds one attachment descriptor per uploaded file with keys OldAddress, OldFileName,
        // FileSize and NewFileName; MAddEventBill and MAddFeedBill repeat the same loop, so the
        // three stay consistent only if edited together.
        List<Map<String, String>> maps = new ArrayList<>();

        if( file!= null )
        {
            for (File key : file.keySet()) {
                Map<String, String> stringStringMap = new HashMap<>();
                // Both old keys get only the file's name, not its path.
                stringStringMap.put("OldAddress", key.getName());
                stringStringMap.put("OldFileName", key.getName());

                // File.length() returns 0 for a missing file, so FileSize is then "0"; a 2048-byte
                // file gives "2048".
                Long fileSize =key.length()  ;
                stringStringMap.put("FileSize", String.valueOf(fileSize));


                try {
                    // If the map holds null for this file, reading file_name throws, the exception
                    // is printed, and the entry is still added without NewFileName.
                    FileTransport.UploadResult uploadResult = file.get(key);

                    stringStringMap.put("NewFileName", uploadResult.file_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                maps.add(stringStringMap);
            }
        }

        String powId = "";

        // Null and empty UserID both give an empty powId and any other value passes through, so in
        // effect only null is changed.
        if( UserID == null || UserID.length() ==0 ) {
            powId = "";
        }
        else
        {
            powId = UserID;
        }

        // Sends the empty session, the operation name, powId, then the current user's department,
        // id and name from BzAttendance, the form values, the literal "3" and the attachment list
        // as a request body; the response is not unwrapped.
        return getServiceFile()
                .MAddYCBill(getSession(), "MAddYCBill", powId, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),
                        YCLXName, YCSM, BegTime, EndTime, mood, mood1, mood2, mood3, "3", RequestBodyUtil.getRequestBody(maps))
                .compose(CacheTransformer.emptyTransformer());

    }






    /**
     * 发起加班单
     *
     * @param UserID
     * @param OTDate
     * @param OTTypeName
     * @param OTBegTime
     * @param OTEndTime
     * @param OTHour
     * @param OTAddr
     * @param Memo
     * @param Power
     * @param Power1
     * @param Power2
     * @param mood
     * @param mood1
     * @param mood2
     */

    public Observable MAddOverBill(
            String UserID, Date OTDate, String OTTypeName, Date OTBegTime, Date OTEndTime,String OTHour,String OTAddr, String Memo, String Power, String Power1, String Power2, String mood, String mood1, String mood2 ) {


        String powId = "";

        // Same null-or-empty handling as MAddYCBill.
        if( UserID == null || UserID.length() ==0 ) {
            powId = "";
        }
        else
        {
            powId = UserID;
        }

        // OTDate is sent three ways, as a date, a year and a month, and the start and end Date
        // values as times, all through BzAttendance formatters.
        return getServiceFile()
                .MAddOverBill(getSession(), "MAddOverBill", powId, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),
                        BzAttendance.formatDate(OTDate), OTTypeName, BzAttendance.formatTime(OTBegTime), BzAttendance.formatTime(OTEndTime), OTHour, OTAddr, Memo, Power,
                        Power1, Power2, mood, mood1, mood2, BzAttendance.formatYear(OTDate), BzAttendance.formatMonth(OTDate))
                .compose(CacheTransformer.emptyTransformer());

    }



    /**
     *
     * 补休单
     *  @param UserID
     * @param Date
     * @param XJType
     * @param StartTime
     * @param EndTime
     * @param Hour
     * @param Memo
     */

    public Observable MAddTXBill(
            String UserID ,Date Date, String XJType, Date StartTime, Date EndTime , String Hour, String Memo,String mood, String mood1, String mood2, String mood3, String mood4, String mood5, String mood6, String mood7) {



        // Only null is replaced here; an empty UserID passes through unchanged, which gives the
        // same empty value MAddYCBill produces.
        if( UserID == null) UserID = "";


        // Arguments are matched by position: UserID precedes the BzAttendance department, id and
        // name, and Date is also sent as its year and month at the end.
        return getServiceFile()
                .MAddTXBill(getSession(), "MAddTXBill", UserID, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),
                        BzAttendance.formatDate(Date), XJType, BzAttendance.formatTime(StartTime), BzAttendance.formatTime(EndTime), Hour, Memo,mood, mood1,
                        mood2, mood3, mood4, mood5, mood6, mood7, BzAttendance.formatYear(Date), BzAttendance.formatMonth(Date))
                .compose(CacheTransformer.emptyTransformer());

    }


    /**
     *
     * 区内轮岗
     *  @param UserID
     * @param Date
     * @param XJType
     * @param StartTime
     * @param EndTime
     * @param Hour
     * @param Memo
     */

    public Observable MAddNXLeaveBill(
            String UserID ,Date Date, String XJType, Date StartTime, Date EndTime , String Hour, String Memo,String mood, String mood1, String mood2, String mood3, String mood4, String mood5, String mood6, String mood7) {



        if( UserID == null) UserID = "";


        // Sends exactly the same arguments as MAddTXBill, differing only in the endpoint and the
        // operation name.
        return getServiceFile()
                .MAddNXLeaveBill(getSession(), "MAddNXLeaveBill", UserID, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),
                        BzAttendance.formatDate(Date), XJType, BzAttendance.formatTime(StartTime), BzAttendance.formatTime(EndTime), Hour, Memo,mood, mood1,
                        mood2, mood3, mood4, mood5, mood6, mood7, BzAttendance.formatYear(Date), BzAttendance.formatMonth(Date))
                .compose(CacheTransformer.emptyTransformer());

    }


    /**
     * 发起单
     *
     */
    public Observable MAddEventBill(String UserID, Date BeginDate, String LeaveTypeName, Date BeginTime, Date EndTime, String Hour, String Memo, String mood, String mood1, String mood2, String mood3, String mood4, String mood5, String mood6, String mood7, String mood8, String mood9, String mood10, HashMap<File, FileTransport.UploadResult> file) {

        // Attachment descriptors are built as in MAddYCBill.
        List<Map<String, String>> maps = new ArrayList<>();

        if (file != null) {
            for (File key : file.keySet()) {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("OldAddress", key.getName());
                stringStringMap.put("OldFileName", key.getName());

                Long fileSize = key.length();
                stringStringMap.put("FileSize", String.valueOf(fileSize));


                try {
                    FileTransport.UploadResult uploadResult = file.get(key);

                    stringStringMap.put("NewFileName", uploadResult.file_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                maps.add(stringStringMap);
            }
        }

        if (UserID == null) UserID = "";


        // mood8 to mood10 and the attachment body come after the year and month derived from
        // BeginDate, so they cannot be regrouped with the other mood values.
        return getServiceFile()
                .MAddEventBill(getSession(), "MAddEventBill", UserID, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),
                        BzAttendance.formatDate(BeginDate), LeaveTypeName, BzAttendance.formatTime(BeginTime), BzAttendance.formatTime(EndTime), Hour, Memo, mood, mood1, mood2,
              mood3, mood4, mood5, mood6, mood7, BzAttendance.formatYear(BeginDate), BzAttendance.formatMonth(BeginDate), mood8, mood9, mood10, RequestBodyUtil.getRequestBody(maps))
                .compose(CacheTransformer.emptyTransformer());


    }

    /**
     * 外出
     *
     */
    public Observable MAddGoOffBill(String UserID, Date BegDate, String goOffTypeName, Date BegTime, Date EndTime, String Memo, String Memo1, String mood, String mood1, String mood2, String mood3,String mood4,String mood5,String mood6) {

        if (UserID == null) UserID = "";


        // Here UserID follows the current user's department, id and name, and mood4 to mood6 come
        // after the year and month; no attachment body is sent.
        return getServiceFile()
                .MAddGoOffBill(getSession(), "MAddGoOffBill",  BzAttendance.getDeptId(),BzAttendance.getUserId(),BzAttendance.getUserName(),UserID, BzAttendance.formatDate(BegDate), goOffTypeName, BzAttendance.formatTime(BegTime), BzAttendance.formatTime(EndTime), Memo, Memo1, mood, mood1, mood2, mood3, BzAttendance.formatYear(BegDate), BzAttendance.formatMonth(BegDate), mood4, mood5, mood6)
                .compose(CacheTransformer.emptyTransformer());


    }

/**
     * 跟单
     *  @param UserID
     * @param BegDate
     * @param FeedTypeName
     * @param BegTime
     * @param EndTime
     * @param Memo
     * @param Memo1
     * @param mood
     * @param mood1
     * @param mood2
     * @param file
     *
     */
    public Observable MAddFeedBill(String UserID, Date BegDate, String FeedTypeName, Date BegTime, Date EndTime, String Memo, String Memo1, String mood, String mood1, String mood2,HashMap<File,FileTransport.UploadResult> file) {


        // UserID is defaulted before the attachment loop, which matches the loops in MAddYCBill
        // and MAddEventBill.
        if (UserID == null) UserID = "";

        List<Map<String, String>> maps = new ArrayList<>();
        if( file != null) {
            for (File key : file.keySet()) {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("OldAddress", key.getName());
                stringStringMap.put("OldFileName", key.getName());

                Long fileSize = key.length();
                stringStringMap.put("FileSize", String.valueOf(fileSize));


                try {
                    FileTransport.UploadResult uploadResult = file.get(key);

                    stringStringMap.put("NewFileName", uploadResult.file_name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                maps.add(stringStringMap);
            }
        }
        // No year or month is derived here, and the attachment body is the last argument.
        return getServiceFile()
                .MAddFeedBill(getSession(),"MAddFeedBill" ,  BzAttendance.getDeptId(),BzAttendance.getUserId(),BzAttendance.getUserName(),UserID, BzAttendance.formatDate(BegDate), FeedTypeName, BzAttendance.formatTime(BegTime), BzAttendance.formatTime(EndTime), Memo, Memo1, mood, mood1, mood2, RequestBodyUtil.getRequestBody(maps))
                .compose(CacheTransformer.emptyTransformer());


    }


    /**
     *
     * @param UserID
     * @param BegDate
     * @param FeedTypeName
     * @param BegTime
     * @param Memo
     * @param Memo1
     */
    public Observable MAddTdFeedBill(String UserID, Date BegDate, String FeedTypeName,  Date BegTime,  String Memo, String Memo1 ) {


        if (UserID == null) UserID = "";

        // Only a start time is sent; there is no end time or attachment body.
        return getServiceFile()
                .MAddTdFeedBill(getSession(),"MAddTdFeedBill" ,  BzAttendance.getDeptId(),BzAttendance.getUserId(),BzAttendance.getUserName(),UserID, BzAttendance.formatDate(BegDate), FeedTypeName, BzAttendance.formatTime(BegTime), Memo, Memo1 )
                .compose(CacheTransformer.emptyTransformer());


    }






        public Observable MGetFeedBillCode()
           {


        // Takes no argument; the user id comes from BzAttendance.
        return getServiceFile().MGetFeedBillCode(getSession(),"MGetFeedBillCode",BzAttendance.getUserId())
                .compose(CacheTransformer.emptyTransformer());


    }









    /**
     *
     *  @param UserID
     * @param Date
     * @param XJType
     * @param StartTime
     * @param EndTime
     * @param Hour
     * @param Memo
     */

    public Observable MAddXJBill(
            String UserID , Date Date, String XJType, Date StartTime, Date EndTime , String Hour, String Memo,String mood,String mood1,String mood2,String mood3,String mood4) {



        if( UserID == null) UserID = "";


        // mood4 is sent last, after the year and month derived from Date.
        return getServiceFile()
                .MAddXJBill(getSession(), "MAddXJBill", BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),UserID, BzAttendance.formatDate(Date), XJType, BzAttendance.formatTime(StartTime), BzAttendance.formatTime(EndTime), Hour, Memo,  mood, mood1,
                        mood2,  mood3 , BzAttendance.formatYear(Date), BzAttendance.formatMonth(Date), mood4)
                .compose(CacheTransformer.emptyTransformer());

    }






    /**
     * 撤销假条
     *
     * @param UserID
     * @param BillID
     */
    public Observable MAbortBill(String UserID, String BillID) {

        if( UserID == null) UserID = "";


        // Unlike the other old-server calls, no operation name is passed: BillID takes the second
        // position, right after the session.
        return getServiceFile()
                .MAbortBill(getSession(), BillID, UserID, BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName())
                .compose(CacheTransformer.emptyTransformer());

    }

    public Observable MGetLeaveBillList( ) {



        // One of two old-server calls whose response is unwrapped through HttpCacheResultFunc, the
        // other being MGetMonthYCDetails.
        return getServiceFile()
                .MGetLeaveBillList(getSession(), "MGetLeaveBillList", BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName())
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());

    }


    /**
     * 获取假条请假时长
     *
     * @param bType
     * @param BillID
     */
    public Observable GetSuggestQjTime(Date bType, String BillID) {



        // Goes to the WorkAttendance server without the session or operation name that old-server
        // calls carry; the Date named bType is formatted as a date.
        return getService()
                .GetSuggestQjTime(BzAttendance.getUserId(), BzAttendance.formatDate(bType),  BillID)
                .compose(CacheTransformer.emptyTransformer());

    }

    /**
     * 获取假单退单说明
     *
     * @param kid
     * @param powerID
     * @param BillID
     */
    public Observable MGetQjTime(Date kid, Date powerID, String BillID) {



        // Both Date arguments, kid and powerID, are formatted with BzAttendance.formatTime rather
        // than formatDate.
        return getServiceFile()
                .MGetQjTime(getSession(), "MGetQjTime", BzAttendance.getUserId(), BzAttendance.formatTime(kid), BzAttendance.formatTime(powerID), BillID)
                .compose(CacheTransformer.emptyTransformer());

    }

    /**
     * 调休单特殊处理
     *
     */
    public Observable MGetTXTime() {

        return getService()
                .MGetTXTime(BzAttendance.getUserId())
                .compose(CacheTransformer.emptyTransformer());
    }



    /**
     * 获取假条备注类型列表
     *
     * @param BillID
     */
    public Observable MGetMemo(String BillID) {

        // Sent to the old server without a session argument; the operation name GetKQBillMemo is
        // the third argument, after the user id and BillID.
        return getServiceFile()
                .MGetMemo(BzAttendance.getUserId(), BillID, "GetKQBillMemo", BzAttendance.getDeptId())
                .compose(CacheTransformer.emptyTransformer());


    }





    /**
     * 获取孕检假信息
     *
     */


    public Observable MGetCheckVocationInfo() {



        // Uses the operation name GetPrenatalVacation, which differs from the method name.
        return getServiceFile()
                .MGetCheckVocationInfo(getSession(), "GetPrenatalVacation", BzAttendance.getUserId())
                .compose(CacheTransformer.emptyTransformer());

    }







    /**获取额外假
     *
     *
     */
    public Observable MGetExtraVocationInfo() {


        return getServiceFile()
                .MGetExtraVocationInfo(getSession(), "GetExtraVacation", BzAttendance.getUserId())
                .compose(CacheTransformer.emptyTransformer());

    }







    /**
     * 内休假期
     *
     */
    public Observable MGetNxDaysInfo() {


            // The raw response is reduced by HttpCacheResultFunc2 to a single float instead of the
            // usual envelope unwrapping.
            return getServiceFile()
                    .MGetNxDaysInfo(getSession(),"MGetNxDaysInfo",BzAttendance.getUserId())
                    .compose(CacheTransformer.emptyTransformer())
                    .map(new HttpCacheResultFunc2());
    }

    /**
     * Expects a list of strings and parses the element at index 16 as a float; for example a list
     * whose seventeenth element is "4.5" emits 4.5f. A non-list or an empty list maps to null,
     * while a list with fewer than 17 elements or a non-numeric element makes the map throw and
     * the stream end with that error.
     */
    static class HttpCacheResultFunc2 implements Func1  {
        @Override
        public Object call(Object o)
        {
            if(o instanceof List) {
                List<String> listsd = (List<String>) o;
                if( listsd != null && !listsd.isEmpty()) {
                    String anInt = listsd.get(16);
                    float vv =Float.parseFloat(anInt) ;

                    return  vv ;
                }
            }
            return  null;
        }
    }








    /** 获取通讯录
     *
     *
     */


    public Observable MGetMobile()
    {



        // No session argument; the user id comes first, then the operation name GetUserTel.
        return getServiceFile().MGetMobile(BzAttendance.getUserId(),"GetUserTel")
                .compose(CacheTransformer.emptyTransformer());

    }







    /**
     * 获取自动生产的确认单ID
     */

    public  Observable MGetEnsureId(){


        return getServiceFile().MGetEnsureId(getSession(),"MGetEnsureId",BzAttendance.getUserId())
                .compose(CacheTransformer.emptyTransformer());
    }





    /**
     * 获取主管-本月可以确认的单据信息
     *
     * @param BillDate
     */
    public Observable MGetEnsureMonthReport(String BillDate) {

        // BillDate is forwarded as given, with no current-user fields.
        return getServiceFile()
                .MGetEnsureMonthReport(getSession(), "MGetEnsureMonthReport", BillDate)
                .compose(CacheTransformer.emptyTransformer());

    }


    /** 经理保存异常
     *
     */

    public Observable MReportMonthYC(String BillDate ,  String G1, String S1) {


        // G1 and S1 are forwarded as given, after the current user's department, id and name and
        // BillDate.
        return getServiceFile()
                .MReportMonthYC(getSession(), "MReportMonthYC", BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(), BillDate, G1, S1)
                .compose(CacheTransformer.emptyTransformer());

    }


    /**
     * 确认本月单据
     *
     */

    public  Observable MEnsureMonthReport(String BillDate){


        return getServiceFile().MEnsureMonthReport(getSession(),"MEnsureMonthReport",BillDate)
                .compose(CacheTransformer.emptyTransformer());
    }


    /**
     * 撤销确认单
     *
     */


    public Observable MAbortEnsure(String EnsureID){


        return getServiceFile().MAbortEnsure(getSession(),"MAbortEnsure",EnsureID)
                .compose(CacheTransformer.emptyTransformer());

    }




    /**
     * 退冻结
     *
     */

    public Observable MAbortEnsreFlow(String Name){

        // A null Name becomes an empty string before sending; an empty Name passes unchanged.
        if( Name == null) Name = "";
        return getServiceFile().MAbortEnsreFlow(getSession(),"MAbortEnsreFlow", BzAttendance.getDeptId(), BzAttendance.getUserId(), BzAttendance.getUserName(),Name)
                .compose(CacheTransformer.emptyTransformer());
    }

    /**
     * 月度考勤信息
     *
     */
    public  Observable MGetMonthYCDetails(String US) {


        // US goes last, after the current user's fields; the envelope is unwrapped by
        // HttpCacheResultFunc.
        return  getServiceFile().MGetMonthYCDetails(getSession(), "MGetMonthYCDetails",BzAttendance.getDeptId(),BzAttendance.getUserId(),BzAttendance.getUserName(),US)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());

    }





    /**
     * 获取上传服务器信息
     *
     */


    public   Observable GetUploadServerInfo( String OldName){



        // The only call routed through getServiceUpload; OldName is sent as given.
        return getServiceUpload().GetUploadServerInfo(getSession(), "GetUploadServerInfo", BzAttendance.getUserId(), OldName)
                .compose(CacheTransformer.emptyTransformer());
    }


    /**
     * 获取上班模式考勤信息
     *
     */
    public Observable DepCheckOut(Date date){

       // Uses the current department id and a date formatted by BzAttendance, not by the local
       // formatDate.
       return getService().DepCheckOut(BzAttendance.getDeptId(),BzAttendance.formatDate(date))
               .compose(CacheTransformer.emptyTransformer());
    }


    /**
     * Always returns an empty string, which every old-server call that takes a session passes as
     * its first argument.
     */
    private  static  String getSession(){

        return   "";
    }
}
