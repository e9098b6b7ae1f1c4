/*
 * Models one activity as exchanged in JSON through Jackson, and implements Serializable. Many Java
 * field names differ from their JSON keys, so the @JsonProperty values, not the field names,
 * decide the wire format. Nested objects such as Apply, Agenda, ActSign, ApplyTemplate, Production
 * and the inner LearningContent hang off it, along with id lists for participants, copy recipients
 * and nodes. The accessors hold no logic; defaults come only from field initializers and Java's
 * zero values.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

import java.io.Serializable;
import java.util.List;

public class ActivityEntity implements Serializable {
	// 活动id
	@JsonProperty("id")
	private String id;
	// 所属区id
	@JsonProperty("scope_id")
	private String scopeId;
	/**
	 * scopeType pairs with scopeId above; both are strings, so no format is enforced here.
	 */
	@JsonProperty("scope_type")
	private String scopeType;
	// 创建者id
	@JsonProperty("create_uid")
	private long uid;
	/**
	 * selfBuild is a primitive boolean, so JSON without self_build yields false.
	 */
	@JsonProperty("self_build")
	private boolean selfBuild;
	// 活动名
	@JsonProperty("name")
	private String name;
	// 活动类型id
	@JsonProperty("type_id")
	private String type;
	// 活动类型名称
	@JsonProperty("type_name")
	private String typeName;

	// 活动形式
	@JsonProperty("mode")
	private Integer mode;
	// 活动海报
	@JsonProperty("poster")
	private String poster;
	// 活动视频
	@JsonProperty("video")
	private String video;

	// 开始时间
	@JsonProperty("begin_time")
	private long beginTime;
	// 结束时间
	@JsonProperty("end_time")
	private long endTime;
	// 活动地址
	@JsonProperty("geo_name")
	private String address;
	/**
	 * The JSON key address lands in addressLast, while the address field above takes geo_name;
	 * keep this crossing in mind when reading getAddress and getAddressLast.
	 */
	@JsonProperty("address")
	private String addressLast;
	/**
	 * remark is free text with no length or null check in this class.
	 */
	@JsonProperty("remark")
	private String remark;
	// 活动地址纬度
	@JsonProperty("geo_lat")
	private String lat;
	// 活动地址经度
	@JsonProperty("geo_lng")
	private String lng;
	/**
	 * details is kept as a raw string; this class does not parse it.
	 */
	@JsonProperty("details")
	private String details;
	// 报名相关信息
	@JsonProperty("apply")
	private Apply apply;
	// 活动参与用户uId
	@JsonProperty("participants")
	private List<Long> membersJoin;
	// 抄送组织成员uId
	@JsonProperty("copy_to")
	private List<Long> membersCopyTo;
	// 浏览数
	@JsonProperty("glance_num")
	private int glanceNumber;
	// 报名(加入)人数
	@JsonProperty("apply_num")
	private long applyNum;
	/**
	 * agenda is a nested Agenda object that stays null when the JSON omits it.
	 */
	@JsonProperty("agenda")
	private Agenda agenda;

	// 来源标识
	@JsonProperty("source_flag")
	private int sourceFlag;
	// 审核状态
	@JsonProperty("audit_status")
	private int auditStatus;
	// 活动编排标识
	@JsonProperty("flag")
	private int flag;
	// 活动状态
	@JsonProperty("status")
	private int actStatus;

	/**
	 * recommendations stays null, not empty, when the key is absent, so a caller that iterates it
	 * must check for null first.
	 */
	@JsonProperty("recommendations")
	private List<Recommendations> recommendations;

	/**
	 * The draftId accessors sit before the field they use; Java allows this, and the field still
	 * maps to draft_id.
	 */
	public void setDraftId( String draftId ) {
		this.draftId = draftId;
	}

	public String getDraftId() {
		return draftId;
	}

	// 活动暂存id
	@JsonProperty("draft_id")
	private String draftId;
	/**
	 * autoApply is false when auto_apply is missing.
	 */
	@JsonProperty("auto_apply")
	private boolean autoApply;
	// 审核拒绝原因
	@JsonProperty("refuse_type")
	private Integer refuseType;
	// Apply表中对应记录Id
	@JsonProperty("apply_id")
	private String applyId;
	/**
	 * summaryId holds the summary_id value, a String like the id of CofSummary.
	 */
	@JsonProperty("summary_id")
	private String summaryId;
	/**
	 * applyStatus is an int separate from actStatus and auditStatus; each comes from its own JSON
	 * key.
	 */
	@JsonProperty("apply_status")
	private int applyStatus;
	// 是否已经读过
	@JsonProperty("read")
	private boolean hadReaded;
	/**
	 * nodes holds the node_ids list of long ids and is null when the key is absent.
	 */
	@JsonProperty("node_ids")
	private List<Long> nodes;

	/**
	 * applyTemplate carries the embedded object, while applyTemplateId below holds a string from
	 * apply_template_id; nothing in this class keeps the two consistent.
	 */
	@JsonProperty("apply_template")
	private ApplyTemplate applyTemplate;

	@JsonProperty("apply_template_id")
	private String applyTemplateId;

	/**
	 * nationCode receives area0_id; because it is an Integer rather than an int, it can be null to
	 * mark no value.
	 */
	@JsonProperty("area0_id")
	private Integer nationCode;

	/**
	 * attachments uses the same Attachment type as the attachment list of CofSummary.
	 */
	@JsonProperty("attachments")
	private List<Attachment> attachments;

	/**
	 * actSign maps to the JSON key sign.
	 */
	@JsonProperty("sign")
	private ActSign actSign;

	/**
	 * deleted is a flag carried on the entity; this class itself does not filter or hide deleted
	 * records.
	 */
	@JsonProperty("deleted")
	private boolean deleted;

	/**
	 * production is the Production type from the exhibits package.
	 */
	@JsonProperty("production")
	private Production production;
	/**
	 * show_apply_users, show_quit and show_image start at true, so they stay on unless JSON or a
	 * setter turns them off; show_production below starts at false.
	 */
	@JsonProperty("show_apply_users")
	private boolean showApplyUsers = true;
	@JsonProperty("show_quit")
	private boolean showQuit = true;
	@JsonProperty("show_image")
	private boolean showImage = true;
	@JsonProperty("show_production")
	private boolean showProduction;
	/**
	 * remindMinutes is a plain int, 0 when remind_minutes is missing; no range is enforced.
	 */
	@JsonProperty("remind_minutes")
	private int remindMinutes;
	// 活动内容
	@JsonProperty("content")
	private LearningContent learningContent;
	
	/**
	 * 是否有奖励
	 */
	@JsonProperty("has_reward")
	private boolean hasReward;
	
	/**
	 * 奖励详情
	 */
	@JsonProperty("reward_detail")
	private String rewardDetail;
	
	/**
	 * 用户签到时长
	 */
	@JsonProperty("user_sign_duration")
	private Long signDuration;

	/**
	 * LearningContent sits under the content key: a title plus a list of LearningResource read
	 * from resources and stored in the field named items.
	 */
	public static class LearningContent implements Serializable {

		@JsonProperty("title")
		private String title;

		/**
		 * The JSON key is resources, but the Java accessors are getItems and setItems.
		 */
		@JsonProperty("resources")
		private List<LearningResource> items;

		public String getTitle() {
			return title;
		}

		public void setTitle( String title ) {
			this.title = title;
		}

		public List<LearningResource> getItems() {
			return items;
		}

		public void setItems( List<LearningResource> items ) {
			this.items = items;
		}
	}

	public String getId() {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getScopeType() {
		return scopeType;
	}

	public void setScopeType( String scopeType ) {
		this.scopeType = scopeType;
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId( String scopeId ) {
		this.scopeId = scopeId;
	}

	public boolean isSelfBuild() {
		return selfBuild;
	}

	public void setSelfBuild( boolean selfBuild ) {
		this.selfBuild = selfBuild;
	}

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	/**
	 * getType returns the type_id value, while getTypeName returns type_name.
	 */
	public String getType() {
		return type;
	}

	public void setType( String type ) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName( String typeName ) {
		this.typeName = typeName;
	}

	/**
	 * Returns null when mode was never set, unlike the primitive fields.
	 */
	public Integer getMode() {
		return mode;
	}

	public void setMode( Integer mode ) {
		this.mode = mode;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster( String poster ) {
		this.poster = poster;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo( String video ) {
		this.video = video;
	}

	public Apply getApply() {
		return apply;
	}

	public void setApply( Apply apply ) {
		this.apply = apply;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime( long beginTime ) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime( long endTime ) {
		this.endTime = endTime;
	}

	/**
	 * Returns the geo_name value; the JSON address key is read through getAddressLast.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress( String address ) {
		this.address = address;
	}

	/**
	 * Latitude and longitude stay strings here; no numeric parsing or range check happens in this
	 * class.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat( String lat ) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng( String lng ) {
		this.lng = lng;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails( String details ) {
		this.details = details;
	}

	public int getSourceFlag() {
		return sourceFlag;
	}

	public void setSourceFlag( int sourceFlag ) {
		this.sourceFlag = sourceFlag;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus( int auditStatus ) {
		this.auditStatus = auditStatus;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag( int flag ) {
		this.flag = flag;
	}

	public int getActStatus() {
		return actStatus;
	}

	public void setActStatus( int actStatus ) {
		this.actStatus = actStatus;
	}

	/**
	 * getUid returns the create_uid value, a long that is 0 when the key is absent.
	 */
	public long getUid() {
		return uid;
	}

	public void setUid( long uid ) {
		this.uid = uid;
	}

	public int getGlanceNumber() {
		return glanceNumber;
	}

	public void setGlanceNumber( int glanceNumber ) {
		this.glanceNumber = glanceNumber;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId( String applyId ) {
		this.applyId = applyId;
	}

	public long getApplyNum() {
		return applyNum;
	}

	public void setApplyNum( long applyNum ) {
		this.applyNum = applyNum;
	}

	/**
	 * Returns the stored participants list itself, so changes the caller makes to it affect this
	 * entity.
	 */
	public List<Long> getMembersJoin() {
		return membersJoin;
	}

	public void setMembersJoin( List<Long> membersJoin ) {
		this.membersJoin = membersJoin;
	}

	public List<Long> getMembersCopyTo() {
		return membersCopyTo;
	}

	public void setMembersCopyTo( List<Long> membersCopyTo ) {
		this.membersCopyTo = membersCopyTo;
	}

	public Agenda getAgenda() {
		return agenda;
	}

	public void setAgenda( Agenda agenda ) {
		this.agenda = agenda;
	}

	public int getRemindMinutes() {
		return remindMinutes;
	}

	public void setRemindMinutes( int remindMinutes ) {
		this.remindMinutes = remindMinutes;
	}

	public List<Long> getNodes() {
		return nodes;
	}

	public void setNodes( List<Long> nodes ) {
		this.nodes = nodes;
	}

	public Integer getNationCode() {
		return nationCode;
	}

	public void setNationCode( Integer nationCode ) {
		this.nationCode = nationCode;
	}

	public String getAddressLast() {
		return addressLast;
	}

	public void setAddressLast( String addressLast ) {
		this.addressLast = addressLast;
	}

	/**
	 * isHadReaded reports the read key.
	 */
	public boolean isHadReaded() {
		return hadReaded;
	}

	public void setHadReaded( boolean hadReaded ) {
		this.hadReaded = hadReaded;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus( int applyStatus ) {
		this.applyStatus = applyStatus;
	}

	public String getSummaryId() {
		return summaryId;
	}

	public void setSummaryId( String summaryId ) {
		this.summaryId = summaryId;
	}

	public ApplyTemplate getApplyTemplate() {
		return applyTemplate;
	}

	public void setApplyTemplate( ApplyTemplate applyTemplate ) {
		this.applyTemplate = applyTemplate;
	}

	public String getApplyTemplateId() {
		return applyTemplateId;
	}

	public void setApplyTemplateId( String applyTemplateId ) {
		this.applyTemplateId = applyTemplateId;
	}

	public ActSign getActSign() {
		return actSign;
	}

	public void setActSign( ActSign actSign ) {
		this.actSign = actSign;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted( boolean deleted ) {
		this.deleted = deleted;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments( List<Attachment> attachments ) {
		this.attachments = attachments;
	}

	public Production getProduction() {
		return production;
	}

	public void setProduction( Production production ) {
		this.production = production;
	}

	public boolean isAutoApply() {
		return autoApply;
	}

	public void setAutoApply( boolean autoApply ) {
		this.autoApply = autoApply;
	}

	public boolean isShowApplyUsers() {
		return showApplyUsers;
	}

	public void setShowApplyUsers( boolean showApplyUsers ) {
		this.showApplyUsers = showApplyUsers;
	}

	public boolean isShowQuit() {
		return showQuit;
	}

	public void setShowQuit( boolean showQuit ) {
		this.showQuit = showQuit;
	}

	public boolean isShowImage() {
		return showImage;
	}

	public void setShowImage( boolean showImage ) {
		this.showImage = showImage;
	}

	public boolean isShowProduction() {
		return showProduction;
	}

	public void setShowProduction( boolean showProduction ) {
		this.showProduction = showProduction;
	}

	public LearningContent getLearningContent() {
		return learningContent;
	}

	public void setLearningContent( LearningContent learningContent ) {
		this.learningContent = learningContent;
	}

	public List<Recommendations> getRecommendations() {
		return recommendations;
	}

	public void setRecommendations( List<Recommendations> recommendations ) {
		this.recommendations = recommendations;
	}

	/**
	 * refuseType is null when no refusal reason was sent, because it is boxed.
	 */
	public Integer getRefuseType() {
		return refuseType;
	}

	public void setRefuseType( Integer refuseType ) {
		this.refuseType = refuseType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark( String remark ) {
		this.remark = remark;
	}

	public boolean isHasReward() {
		return hasReward;
	}

	public void setHasReward( boolean hasReward ) {
		this.hasReward = hasReward;
	}

	public String getRewardDetail() {
		return rewardDetail;
	}

	public void setRewardDetail( String rewardDetail ) {
		this.rewardDetail = rewardDetail;
	}

	/**
	 * getSignDuration may return null; unboxing it into a long without a check throws
	 * NullPointerException.
	 */
	public Long getSignDuration() {
		return signDuration;
	}

	public void setSignDuration( Long signDuration ) {
		this.signDuration = signDuration;
	}

}
