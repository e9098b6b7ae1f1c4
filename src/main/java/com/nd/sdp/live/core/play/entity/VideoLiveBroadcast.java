/*
 * Models one live broadcast, parsed from JSON with unknown keys ignored and passed between Android
 * components as a Parcelable. Helper methods turn the raw numeric codes (broadcast_status,
 * if_video, watch_type, anchor_type, copy_type) into display and permission rules. A PlayParams
 * attached by setPlayParams or restored from a Parcel supplies the stream url and any chosen watch
 * type. Without one, getPlayPath returns an empty string and getHid returns null. writeToParcel
 * and the Parcel constructor must keep exactly the same field order and types, or every later
 * field is read from the wrong position.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLiveBroadcast implements Parcelable {
    @JsonProperty("bid")
    private String bid;
    @JsonProperty ("object_id")
    private String object_id;
    @JsonProperty ("owner_id")
    private String owner_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty ("begin_time")
    private String begin_time;
    @JsonProperty ("banner_id")
    private String banner_id;
    @JsonProperty ("banner_url")
    private String banner_url;
    @JsonProperty ("num")
    private long   num;
    @JsonProperty ("peak")
    private long   peak;
    /**
     * Both derived uses treat this value as minutes. getDuration multiplies it by 60, and
     * getFinishTime multiplies it by 60000 before adding it to the begin time in milliseconds.
     */
    @JsonProperty ("duration")
    private long   duration;
    @JsonProperty ("preview")
    private String preview;
    @JsonProperty ("summary")
    private String summary;
    @JsonProperty ("gid")
    private String gid;
    @JsonProperty ("create_time")
    private String create_time;
    @JsonProperty ("level")
    private long   level;
    @JsonProperty ("official")
    private String official;
    @JsonProperty ("official_url")
    private String official_url;
    /**
     * The status helpers read this code directly: 1 is checked by isLiving, 3 by isPause, 5 by
     * isActivate and 6 by isDebuging. Value 2 satisfies both isUnShow and isFinish, and only 1
     * makes isInfoEditable false.
     */
    @JsonProperty ("broadcast_status")
    private long   broadcast_status;
    /**
     * isVideoOpen, isVideoCanModify and setUsIfVideo each test specific values of this field (0,
     * 1, 3 and 4), so a new value changes none of them unless those methods are updated too.
     */
    @JsonProperty ("if_video")
    private long   if_video;
    @JsonProperty ("catalog_id")
    private long   catalog_id;
    @JsonProperty ("if_guest")
    private long   if_guest;
    @JsonProperty("login_type")
    private long   login_type;
    @JsonProperty("connect_status")
    private int    connect_status;
    @JsonProperty("cloud_product")
    private int         cloud_product;

    /**
     * 是否开启水印
     */
    @JsonProperty ("if_watermark")
    private          long                  if_watermark;
    @JsonProperty("param")
    private LiveParam param;
    @JsonProperty ("extend_info")
    private BroadcastExtendInfo extend_info;
    @JsonProperty ("sponsor")
    private List<SponsorBean>  sponsor;
    @JsonProperty ("star")
    private long               star;
    @JsonProperty ("presenter")
    private String             presenter;
    /**
     * 直播的会话ID
     */
    @JsonProperty ("conv_id")
    private String             conv_id;
    /**
     * OR ID
     */
    @JsonProperty ("vorg_id")
    private String             vorg_id;
    /**
     * 播主类型
     */
    @JsonProperty ("anchor_type")
    private int anchor_type;

    /**
     * The first element of this list is used by getDefaultWatchType. The order of the list
     * therefore decides the fallback watch type.
     */
    @JsonProperty ("watch_type")
    private List<Integer> watch_type;

    @JsonProperty ("watch_limit")
    private long          watch_limit;
    /**
     * 赠礼时间间隔
     */
    @JsonProperty ("slot_time")
    private long          slot_time;

    /**
     * This is the only source for getHid, which returns it only while a PlayParams is attached.
     * PlayParams carries its own separate hid.
     */
    @JsonIgnoreProperties
    private String        seat_hid;

    @JsonProperty ("show_banner")
    private long          show_banner;

    @JsonProperty ("replay_id")
    private String        replay_id        ="";

    @JsonProperty ("watch_time")
    private String        watch_time        ="";

    @JsonProperty ("sid")
    private String        sid;

    @JsonProperty ("display")
    private long          display;
    /**
     * Has no JSON key of its own. In a Parcel it is written as a single byte, 1 or 0, and is read
     * back as true for any non-zero byte.
     */
    private boolean isSubscribe = false;

    @JsonProperty ("scope_type")
    private long      scope_type;

    @JsonProperty ("copy_type")
    private long      copy_type;

    @JsonProperty ("source_object_id")
    private String      source_object_id;

    @JsonProperty ("source_object_alias")
    private String      source_object_alias;
    @JsonProperty("forbid_word")
    private long        forbid_word;

    /**
     * Stays null until setPlayParams is called or a non-null value is read from a Parcel.
     * getPlayPath, getHid, isEqualPlayParamsUrl and getCurrentWatchType all check for null before
     * using it.
     */
    private PlayParams playParams                                 = null;
    private int        currentWatchLine      = 0;
    public static final Creator<VideoLiveBroadcast> CREATOR = new Creator<VideoLiveBroadcast>() {
        @Override
        public VideoLiveBroadcast createFromParcel(Parcel in) {
            return new VideoLiveBroadcast(in);
        }

        @Override
        public VideoLiveBroadcast[] newArray(int size) {
            return new VideoLiveBroadcast[size];
        }
    };

    public long getCopy_type() {
        return copy_type;
    }

    public void setCopy_type(long copy_type) {
        this.copy_type = copy_type;
    }

    public String getSource_object_id() {
        return source_object_id;
    }

    public void setSource_object_id(String source_object_id) {
        this.source_object_id = source_object_id;
    }

    public String getSource_object_alias() {
        return source_object_alias;
    }

    public void setSource_object_alias(String source_object_alias) {
        this.source_object_alias = source_object_alias;
    }

    public long getForbid_word() {
        return forbid_word;
    }

    public void setForbid_word(long forbid_word) {
        this.forbid_word = forbid_word;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public VideoLiveBroadcast() {
    }

    /**
     * The lists are created empty before readList because readList appends into an existing list.
     * As a result, a sponsor or watch_type that was null when written comes back as an empty list,
     * not null.
     */
    protected VideoLiveBroadcast(Parcel in) {
        bid = in.readString();
        object_id = in.readString();
        owner_id=  in.readString();
        name = in.readString();
        begin_time = in.readString();
        banner_id = in.readString();
        banner_url = in.readString();
        num = in.readLong();
        peak = in.readLong();
        duration = in.readLong();
        preview = in.readString();
        summary = in.readString();
        gid = in.readString();
        create_time = in.readString();
        level = in.readLong();
        official = in.readString();
        official_url = in.readString();
        broadcast_status = in.readLong();
        if_video = in.readLong();
        catalog_id = in.readLong();
        if_guest = in.readLong();
        if_watermark = in.readLong();
        sponsor = new ArrayList<SponsorBean>();
        in.readList(sponsor, SponsorBean.class.getClassLoader());
        star = in.readLong();
        conv_id = in.readString();
        vorg_id = in.readString();
        anchor_type = in.readInt();
        watch_type = new ArrayList<Integer>();
        in.readList(watch_type, Integer.class.getClassLoader());
        presenter = in.readString();
        watch_limit = in.readLong();
        slot_time = in.readLong();
        seat_hid = in.readString();
        show_banner = in.readLong();
        replay_id = in.readString();
        watch_time = in.readString();
        sid = in.readString();
        display = in.readLong();
        isSubscribe = in.readByte() != 0;
        scope_type = in.readLong();
        copy_type = in.readLong();
        source_object_id = in.readString();
        source_object_alias = in.readString();
        forbid_word = in.readLong();
        login_type  = in.readLong();
        connect_status  = in.readInt();
        cloud_product = in.readInt();

        // readParcelable gives back null where writeParcelable was given null. A broadcast
        // parcelled without play params therefore stays without them.
        playParams = in.readParcelable(PlayParams.class.getClassLoader());
        param=in.readParcelable(LiveParam.class.getClassLoader());
        extend_info = in.readParcelable(BroadcastExtendInfo.class.getClassLoader());
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public long getLogin_type() {
        return login_type;
    }

    public int getConnect_status() {
        return connect_status;
    }

    public void setConnectStatus(int connect_status) {
        this.connect_status = connect_status;
    }
    public int getCloudProduct() {
        return cloud_product;
    }
    public void setLogin_type(long login_type) {
        this.login_type = login_type;
    }

    /**
     * For copy_type 2 the result is alias, then a colon, then the name. For example, alias "Club"
     * and name "Talk" give "Club:Talk", and a null name gives "Club:". For any other copy_type, a
     * null name becomes "" so callers never receive null.
     */
    public String getName() {
        // 复制的广播在名称前加上来源别名
        if(getCopy_type()==2){
            StringBuilder sb=new StringBuilder();
            sb.append(getSource_object_alias());
            sb.append(":");
            if(name==null){
                sb.append("");
            }else{
                sb.append(name);
            }
            return sb.toString();
        }
        if (name == null) return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses begin_time with an ISO-like pattern ending in a time zone, then adds the duration in
     * minutes. For example, a 10:00 start with duration 90 adds 5,400,000 ms, giving 11:30. A
     * begin_time that does not match the pattern throws ParseException.
     */
    public String getFinishTime()throws ParseException{
        long begin_timeMillis =  TimeUtils.getMillis(begin_time ,"yyyy-MM-dd'T'HH:mm:ss.SSSz");
        return TimeUtils.getFriendlyDate(begin_timeMillis + duration*1000*60);
    }

    /**
     * Returns the same result as getFriendlyBeginTime. Both format begin_time directly, without
     * the duration.
     */
    public String getBeginTime()throws ParseException{
        return TimeUtils.getAppFriendlyDate(begin_time);
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public boolean isLiving() {
        return broadcast_status == 1;
    }

    public boolean isDebuging(){
        return broadcast_status == 6;
    }

    /**
     * Builds the download url from banner_id, not from the stored banner_url field. It logs the
     * url before returning it.
     */
    public String getBannerPath() {
        AppDebugUtils.logd(this.getClass().getSimpleName(),CsManager.getDownCsUrlByRangeDen(getBanner_id()));
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }

    public PlayParams getPlayMsg() {
        return playParams;
    }

    /**
     * Returns null when no PlayParams is attached or when seat_hid is empty, even if seat_hid
     * itself is set. Otherwise it returns seat_hid, not the PlayParams hid.
     */
    public String getHid() {
        PlayParams msg = getPlayMsg();
        if (msg == null || StringUtils.isEmpty(seat_hid))
            return null;
        return seat_hid;
    }

    /**
     * An explicit choice of 0 or above in PlayParams wins. If there is no PlayParams, or its value
     * is -1, the result comes from getDefaultWatchType. For example, PlayParams holding -1 with
     * watch_type [3, 1] returns 3.
     */
    public int getCurrentWatchType() {
        if(playParams!=null){
            if(playParams.getCurrentWatchType()>=0 ){
                return playParams.getCurrentWatchType();
            }else{
                getDefaultWatchType();
            }
        }
        return getDefaultWatchType();
    }

    public int getCurrentWatchLine() {
        return currentWatchLine;
    }

    public void setCurrentWatchLine(int currentWatchLine) {
        this.currentWatchLine = currentWatchLine;
    }

    public void setPlayParams(PlayParams playParams) {
        this.playParams = playParams;
    }

    /**
     * Value 1 is both open and modifiable, 3 is open but not modifiable, and 0 is modifiable but
     * not open. Value 4 passes neither check.
     */
    public boolean isVideoOpen() {
        return (if_video == 1 || if_video == 3);
    }

    public boolean isVideoCanModify() {
        return (if_video == 0 || if_video == 1);
    }

    /**
     * Returns false when there is no PlayParams or its url is null. Otherwise it uses
     * String.equals, so a null pUrl also gives false.
     */
    public boolean isEqualPlayParamsUrl(String pUrl) {
        if (playParams != null && playParams.getPlayurl() != null) {
            return playParams.getPlayurl().equals(pUrl);
        }
        return false;
    }

    /**
     * Never returns null. An empty string means there is nothing to play, either because no
     * PlayParams is attached or because its playurl is empty.
     */
    public String getPlayPath() {
        PlayParams msg = getPlayMsg();
        if (msg != null && msg.isVaild()) {
            return msg.getPlayurl();
        }
        return "";
    }

    public String getBanner_id() {
        return banner_id;
    }

    /**
     * A null request counts as no change. Summary and name are compared through their getters, so
     * a null summary is treated as "", and a copied broadcast's name includes its alias prefix.
     * Banner id and presenter use TextUtils.equals, so two nulls match. The three numeric fields
     * must match exactly.
     */
    public boolean isEqual(EditBroadcastInfoReq request) {
        if (request == null)
            return true;
        return getSummary().equals(request.getSummary())
                && TextUtils.equals(getBanner_id(), request.getBanner_id())
                && getName().equals(request.getName())
                && TextUtils.equals(getPresenter(), request.getPresenter())
                && request.getCatalog_id() == getCatalog_id()
                && request.getIf_guest() == getIf_guest()
                && request.getIf_video() == getIf_video();
    }

    /**
     * Like getBannerPath, this derives the url from banner_id each time it is called, so the
     * banner_url value from JSON or the Parcel is never returned here.
     */
    public String getBanner_url() {
        return CsManager.getDownCsUrlByRangeDen(getBanner_id());
    }


    public long getNum() {
        return num;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    /**
     * Normalises null to "" so isEqual can call equals on the result without a null check.
     */
    public String getSummary() {
        if (summary == null) return "";
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getGid() {
        return gid;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getLevel() {
        return level;
    }

    public String getOfficial() {
        return official;
    }

    public String getOfficial_url() {
        return official_url;
    }

    public long getBroadcast_status() {
        return broadcast_status;
    }

    public boolean isUnShow() {
        return (broadcast_status == 0 || broadcast_status == 2);
    }

    public boolean isPause() {
        return broadcast_status == 3;
    }

    public boolean isFinish() {
        return (broadcast_status == 4 || broadcast_status == 2);
    }

    public long getIf_video() {
        return if_video;
    }

    public long getIf_watermark() {
        return if_watermark;
    }

    public List<SponsorBean> getSponsor() {
        return sponsor;
    }

    public long getStar() {
        return star;
    }

    public String getVorgID() {
        return vorg_id;
    }

    public List<Integer> getWatch_type() {
        return watch_type;
    }

    /**
     * Falls through three sources in order. For example, watch_type [4] gives 4. An empty or null
     * list with anchor_type 1 gives 1. An empty list with anchor_type 0 gives 2.
     */
    public int getDefaultWatchType() {

        if (watch_type != null && watch_type.size() > 0) {
            return watch_type.get(0);
        } else if (anchor_type > 0) {
            return anchor_type;
        } else {
            return 2;
        }
    }


    /**
     * Converts the stored minutes to seconds, so a stored value of 90 returns 5400.
     */
    public long getDuration() {
        return duration*60;
    }

    public long getPeak() {
        return peak;
    }

    public String getFriendlyBeginTime()throws ParseException {
        return TimeUtils.getAppFriendlyDate(begin_time);
    }
    public String getBegin_time() {
        return  begin_time;
    }

    public boolean isActivate() {
        return broadcast_status==5;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public long getIf_guest() {
        return if_guest;
    }

    /**
     * Keeps this derived flag out of Jackson serialization, so it does not appear as an extra
     * property next to if_guest.
     */
    @JsonIgnore
    public boolean isGuestCanWatch() {
        return if_guest == 1;
    }

    /**
     * Any status except 1 allows editing, so paused, finished and unshown broadcasts are all
     * editable.
     */
    public boolean isInfoEditable() {
        return broadcast_status != 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field, including the int/long/byte choice for
     * each field. currentWatchLine is left out on purpose from both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(object_id);
        dest.writeString(owner_id);
        dest.writeString(name);
        dest.writeString(begin_time);
        dest.writeString(banner_id);
        dest.writeString(banner_url);
        dest.writeLong(num);
        dest.writeLong(peak);
        dest.writeLong(duration);
        dest.writeString(preview);
        dest.writeString(summary);
        dest.writeString(gid);
        dest.writeString(create_time);
        dest.writeLong(level);
        dest.writeString(official);
        dest.writeString(official_url);
        dest.writeLong(broadcast_status);
        dest.writeLong(if_video);
        dest.writeLong(catalog_id);
        dest.writeLong(if_guest);
        dest.writeLong(if_watermark);
        dest.writeList(sponsor);
        dest.writeLong(star);
        dest.writeString(conv_id);
        dest.writeString(vorg_id);
        dest.writeInt(anchor_type);
        dest.writeList(watch_type);
        dest.writeString(presenter);
        dest.writeLong(watch_limit);
        dest.writeLong(slot_time);
        dest.writeString(seat_hid);
        dest.writeLong(show_banner);
        dest.writeString(replay_id);
        dest.writeString(watch_time);
        dest.writeString(sid);
        dest.writeLong(display);
        dest.writeByte((byte) (isSubscribe ? 1 : 0));
        dest.writeLong(scope_type);
        dest.writeLong(copy_type);
        dest.writeString(source_object_id);
        dest.writeString(source_object_alias);
        dest.writeLong(forbid_word);
        dest.writeLong(login_type);
        dest.writeInt(connect_status);
        dest.writeInt(cloud_product);
        dest.writeParcelable(playParams, flags);
        dest.writeParcelable(param, flags);
        dest.writeParcelable(extend_info, flags);
    }

    /**
     * Validity depends only on gid being non-empty. Other ids such as bid are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(gid);
    }

    public String getConv_id() {
        return conv_id;
    }

    public long getSlot_time() {
        return slot_time;
    }

    public void setSlot_time(long slot_time) {
        this.slot_time = slot_time;
    }

    public long getWatch_limit() {
        return watch_limit;
    }

    public void setWatch_limit(long watch_limit) {
        this.watch_limit = watch_limit;
    }

    public String getSeat_hid() {
        return seat_hid;
    }

    public void setSeat_hid(String seat_hid) {
        this.seat_hid = seat_hid;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPeak(long peak) {
        this.peak = peak;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public void setOfficial_url(String official_url) {
        this.official_url = official_url;
    }

    public void setBroadcast_status(long broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public void setIf_watermark(long if_watermark) {
        this.if_watermark = if_watermark;
    }

    public void setSponsor(List<SponsorBean> sponsor) {
        this.sponsor = sponsor;
    }

    public void setStar(long star) {
        this.star = star;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public void setVorg_id(String vorg_id) {
        this.vorg_id = vorg_id;
    }

    public void setAnchor_type(int anchor_type) {
        this.anchor_type = anchor_type;
    }

    public void setWatch_type(List<Integer> watch_type) {
        this.watch_type = watch_type;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getVorg_id() {
        return vorg_id;
    }

    public long getAnchor_type() {
        return anchor_type;
    }

    public PlayParams getPlayParams() {
        return playParams;
    }

    public long getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(long show_banner) {
        this.show_banner = show_banner;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }

    public long getScope_type() {
        return scope_type;
    }

    public void setScope_type(long scope_type) {
        this.scope_type = scope_type;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setIf_guest(long if_guest) {
        this.if_guest = if_guest;
    }

    /**
     * 值为 3 或 4 时不更新 if_video
     */
    public void setUsIfVideo(long if_video) {
        if (if_video == 3 || if_video == 4)
            return;
        setIf_video(if_video);
    }

    public void setIf_video(long if_video) {
        this.if_video = if_video;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public LiveParam getParam(){
        return param;
    }
    public void setParam(LiveParam param){
        this.param=param;
    }

    public BroadcastExtendInfo getExtendInfo(){
        return extend_info;
    }
}
