/*
 * Holds one user's profile as two groups of state. The public fields position, userProfile,
 * relayRoomInfo, profileAnchorInfo, iUpdateTime, iOnline and isSelect are read and written
 * directly, and no constructor or accessor touches them. The private fields are reached only
 * through getters and setters, or set all at once by the full constructor. Each getter of a
 * numeric wrapper field turns a stored null into zero, while the String getters return null as
 * stored. The class holds no invariants between fields. Each one is set and read on its own.
 */
package com.syvitia.im.core.dao.model;

public class UserInfo {

	/**
	 * A static final int with a constant value is inlined into calling code at compile time, so
	 * changing it takes effect only in callers that are recompiled. The same applies to
	 * TYPE_OFFICE_FUNC.
	 */
	public final static int TYPE_OFFICE = 4;

	public final static int TYPE_OFFICE_FUNC = 6;

	/**
	 * A new object starts with this at 0, iUpdateTime at 0, iOnline at 0 and isSelect false,
	 * because no constructor sets these public fields.
	 */
	public int position;

	/**
	 * This and the other public object references below stay null until a caller assigns them.
	 * Code that reads them has to allow for null.
	 */
	public UserProfileEntity userProfile;

	public RelayRoomInfoEntity relayRoomInfo;

	/**
	 * 保存主播信息
	 */
	public ProfileAnchorInfo profileAnchorInfo;
	/**
	 * 最后在线时间
	 */
	public long iUpdateTime;

	/**
	 * 在线状态
	 */
	public int iOnline;

	/**
	 * A primitive flag, so it defaults to false and cannot be null, unlike the wrapper fields
	 * below.
	 */
	public boolean isSelect;// 是否被选中

	/**
	 * UserInfo(String) sets only this field. getUserName returns it with no default, so it stays
	 * null after the no-arg constructor.
	 */
	private String userName;
	/** 用户自增ID */
	private Long _id;
	/** 用户号ID */
	private String pcLinkId;
	/** 用户呢称 */
	private String nickName;
	/** 绑定电话 */
	private String bindMobile;
	/** 用户状态 */
	private Long status;
	/** 关联的平台 ID */
	private Long bitFlag;
	/** 性别 */
	private Integer sex;
	/** 生日年 */
	private Integer birthYear;
	/** 生日月 */
	private Integer birthMonth;
	/** 生日日 */
	private Integer birthDay;
	/** 年龄 */
	private Long age;
	/** 个人签名 */
	private String pcSignature;
	/** 用户语言 */
	private String pcLanguage;
	/** 用户国别 */
	private String pcCountry;
	/** 用户省份 */
	private String pcProvince;
	/** 用户城市 */
	private String pcCity;
	/** 头像图片 MD5 */
	private String pcHeadImgMD5;
	/** 小头像地址 */
	private String pcSmallHeadImgUrl;
	/** 大头像地址 */
	private String pcBigHeadImgUrl;
	/** 原始大头像地址 */
	private String pcOrgHeadImgUrl;
	/** 封面图图片 MD5 */
	private String pcCoverImgMD5;
	/** 封面大图地址 */
	private String pcBigCoverImgUrl;
	/** 封面原图地址 */
	private String pcOrgCoverImgUrl;
	/** 语音地址 */
	private String pcVoiceUrl;
	/** 开关状态 */
	private Long switchStatus;
	/** vk的userID */
	private String pcVKUid;
	/** facebook的userID */
	private String fBUserID;
	/** google plus的userID */
	private String pcGoogleId;
	/** 绑定邮箱 */
	private String bindEmail;
	/** 待绑定邮箱 */
	private String PendingEmail;
	/** 注册类型 */
	private Integer regType;

	/**
	 * monitorFlag0 to monitorFlag3 have no comments of their own. Their getters map null to 0L,
	 * and the full constructor fills them in order 0 to 3.
	 */
	private Long monitorFlag0;

	private Long monitorFlag1;

	private Long monitorFlag2;

	private Long monitorFlag3;

	/** 昵称首字母 */
	private String pyInitial;
	/** 昵称拼音 */
	private String quanPin;

	/**
	 * 用户直播间公告
	 */
	private String pcLiveNotice;

	/**
	 * vk的VID
	 */
	private String pcVKID;

	/**
	 * VKNickName
	 */
	private String pcVKNickName;

	/**
	 * TWID
	 */
	private String pcTWID;

	/**
	 * twitter NickName
	 */
	private String pcTWNickName;

	/** 游戏区ID */
	private Long iWGID;

	/**
	 * 游戏区昵称
	 */
	private String pcWGNickName;

	/**
	 * pc facebook
	 */
	private String pcFBNickName;

	/** 公司游戏区昵称 */
	private String pcGMNickName;

	/** 第三方账号关联开关 */
	private Long iThirdAccountSwitch;

	/** 直播预排 */
	private String pcLivePreBroadCast;

	/** twitter ScreenName */
	private String pcTWScreenName;
	/** 大神状态 */
	private Long iTopGamer;

	/** 有才个性签名 */
	private String talentSignature;

	/** 身份,官方小助手或明星等的标志 */
	private Long iIdentityFlag;
	/** 你当前的贵族身份等级 */
	private Long iWealthLevel;

	/**
	 * Every private field starts null, so numeric getters report zero and String getters report
	 * null until setters run.
	 */
	public UserInfo() {
	}

	public UserInfo(String userName) {
		this.userName = userName;
	}

	/**
	 * Assigns each private field from the argument in the same position, in declaration order, and
	 * leaves the public fields at their defaults. Many neighbouring parameters share a type, such
	 * as the run of Strings from pcSignature to pcCity and the image URL Strings. A swap there
	 * still compiles and silently stores values in the wrong fields.
	 */
	public UserInfo(String userName, Long _id, String pcLinkId, String nickName, String bindMobile, Long status, Long bitFlag, Integer sex, Integer birthYear, Integer birthMonth, Integer birthDay, Long age, String pcSignature, String pcLanguage, String pcCountry, String pcProvince, String pcCity, String pcHeadImgMD5, String pcSmallHeadImgUrl, String pcBigHeadImgUrl, String pcOrgHeadImgUrl, String pcCoverImgMD5, String pcBigCoverImgUrl, String pcOrgCoverImgUrl, String pcVoiceUrl, Long switchStatus, String pcVKUid, String fBUserID, String pcGoogleId, String bindEmail, String PendingEmail, Integer regType, Long monitorFlag0, Long monitorFlag1, Long monitorFlag2, Long monitorFlag3, String pyInitial, String quanPin, String pcLiveNotice, String pcVKID, String pcVKNickName, String pcTWID, String pcTWNickName, Long iWGID, String pcWGNickName, String pcFBNickName, String pcGMNickName, Long iThirdAccountSwitch, String pcLivePreBroadCast, String pcTWScreenName, Long iTopGamer, String talentSignature, Long iIdentityFlag, Long iWealthLevel) {
		this.userName = userName;
		this._id = _id;
		this.pcLinkId = pcLinkId;
		this.nickName = nickName;
		this.bindMobile = bindMobile;
		this.status = status;
		this.bitFlag = bitFlag;
		this.sex = sex;
		this.birthYear = birthYear;
		this.birthMonth = birthMonth;
		this.birthDay = birthDay;
		this.age = age;
		this.pcSignature = pcSignature;
		this.pcLanguage = pcLanguage;
		this.pcCountry = pcCountry;
		this.pcProvince = pcProvince;
		this.pcCity = pcCity;
		this.pcHeadImgMD5 = pcHeadImgMD5;
		this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
		this.pcBigHeadImgUrl = pcBigHeadImgUrl;
		this.pcOrgHeadImgUrl = pcOrgHeadImgUrl;
		this.pcCoverImgMD5 = pcCoverImgMD5;
		this.pcBigCoverImgUrl = pcBigCoverImgUrl;
		this.pcOrgCoverImgUrl = pcOrgCoverImgUrl;
		this.pcVoiceUrl = pcVoiceUrl;
		this.switchStatus = switchStatus;
		this.pcVKUid = pcVKUid;
		this.fBUserID = fBUserID;
		this.pcGoogleId = pcGoogleId;
		this.bindEmail = bindEmail;
		this.PendingEmail = PendingEmail;
		this.regType = regType;
		this.monitorFlag0 = monitorFlag0;
		this.monitorFlag1 = monitorFlag1;
		this.monitorFlag2 = monitorFlag2;
		this.monitorFlag3 = monitorFlag3;
		this.pyInitial = pyInitial;
		this.quanPin = quanPin;
		this.pcLiveNotice = pcLiveNotice;
		this.pcVKID = pcVKID;
		this.pcVKNickName = pcVKNickName;
		this.pcTWID = pcTWID;
		this.pcTWNickName = pcTWNickName;
		this.iWGID = iWGID;
		this.pcWGNickName = pcWGNickName;
		this.pcFBNickName = pcFBNickName;
		this.pcGMNickName = pcGMNickName;
		this.iThirdAccountSwitch = iThirdAccountSwitch;
		this.pcLivePreBroadCast = pcLivePreBroadCast;
		this.pcTWScreenName = pcTWScreenName;
		this.iTopGamer = iTopGamer;
		this.talentSignature = talentSignature;
		this.iIdentityFlag = iIdentityFlag;
		this.iWealthLevel = iWealthLevel;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** 用户自增ID */
	public Long get_id() {
		// A null id reads as 0L. set_id(null) then get_id() gives 0L, and set_id(42L) gives 42L.
		// Under JavaBeans naming the property is called _id.
		return _id == null ? 0L : _id;
	}

	/** 用户自增ID */
	public void set_id(Long _id) {
		this._id = _id;
	}

	/** 用户号ID */
	public String getPcLinkId() {
		return pcLinkId;
	}

	/** 用户号ID */
	public void setPcLinkId(String pcLinkId) {
		this.pcLinkId = pcLinkId;
	}

	/** 用户呢称 */
	public String getNickName() {
		return nickName;
	}

	/** 用户呢称 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/** 绑定电话 */
	public String getBindMobile() {
		return bindMobile;
	}

	/** 绑定电话 */
	public void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}

	/** 用户状态 */
	public Long getStatus() {
		return status == null ? 0L : status;
	}

	/** 用户状态 */
	public void setStatus(Long status) {
		this.status = status;
	}

	/** 关联的平台 ID */
	public Long getBitFlag() {
		// Because the getter never returns null, callers can unbox the result or do arithmetic on
		// it directly. A field never set reads as 0L.
		return bitFlag == null ? 0L : bitFlag;
	}

	/** 关联的平台 ID */
	public void setBitFlag(Long bitFlag) {
		this.bitFlag = bitFlag;
	}

	/** 性别 */
	public Integer getSex() {
		// Returns 0 when unset, so a stored 0 and a missing value look the same through this
		// getter.
		return sex == null ? 0 : sex;
	}

	/** 性别 */
	public void setSex(Integer sex) {
		this.sex = sex;
	}

	/** 生日年 */
	public Integer getBirthYear() {
		// Each birth part defaults on its own. With birthYear 1990 and the other two null, the
		// three getters give 1990, 0 and 0. Callers building a date must check for zero parts.
		return birthYear == null ? 0 : birthYear;
	}

	/** 生日年 */
	public void setBirthYear(Integer birthYear) {
		this.birthYear = birthYear;
	}

	/** 生日月 */
	public Integer getBirthMonth() {
		return birthMonth == null ? 0 : birthMonth;
	}

	/** 生日月 */
	public void setBirthMonth(Integer birthMonth) {
		this.birthMonth = birthMonth;
	}

	/** 生日日 */
	public Integer getBirthDay() {
		return birthDay == null ? 0 : birthDay;
	}

	/** 生日日 */
	public void setBirthDay(Integer birthDay) {
		this.birthDay = birthDay;
	}

	/** 年龄 */
	public Long getAge() {
		// Stored apart from the birth fields. Nothing here derives age from them or keeps the two
		// in step, so they can disagree.
		return age == null ? 0L : age;
	}

	/** 年龄 */
	public void setAge(Long age) {
		this.age = age;
	}

	/** 个人签名 */
	public String getPcSignature() {
		return pcSignature;
	}

	/** 个人签名 */
	public void setPcSignature(String pcSignature) {
		this.pcSignature = pcSignature;
	}

	/** 用户语言 */
	public String getPcLanguage() {
		return pcLanguage;
	}

	/** 用户语言 */
	public void setPcLanguage(String pcLanguage) {
		this.pcLanguage = pcLanguage;
	}

	/** 用户国别 */
	public String getPcCountry() {
		return pcCountry;
	}

	/** 用户国别 */
	public void setPcCountry(String pcCountry) {
		this.pcCountry = pcCountry;
	}

	/** 用户省份 */
	public String getPcProvince() {
		return pcProvince;
	}

	/** 用户省份 */
	public void setPcProvince(String pcProvince) {
		this.pcProvince = pcProvince;
	}

	/** 用户城市 */
	public String getPcCity() {
		return pcCity;
	}

	/** 用户城市 */
	public void setPcCity(String pcCity) {
		this.pcCity = pcCity;
	}

	/** 头像图片 MD5 */
	public String getPcHeadImgMD5() {
		return pcHeadImgMD5;
	}

	/** 头像图片 MD5 */
	public void setPcHeadImgMD5(String pcHeadImgMD5) {
		this.pcHeadImgMD5 = pcHeadImgMD5;
	}

	/** 小头像地址 */
	public String getPcSmallHeadImgUrl() {
		return pcSmallHeadImgUrl;
	}

	/** 小头像地址 */
	public void setPcSmallHeadImgUrl(String pcSmallHeadImgUrl) {
		this.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
	}

	/** 大头像地址 */
	public String getPcBigHeadImgUrl() {
		return pcBigHeadImgUrl;
	}

	/** 大头像地址 */
	public void setPcBigHeadImgUrl(String pcBigHeadImgUrl) {
		this.pcBigHeadImgUrl = pcBigHeadImgUrl;
	}

	/** 原始大头像地址 */
	public String getPcOrgHeadImgUrl() {
		return pcOrgHeadImgUrl;
	}

	/** 原始大头像地址 */
	public void setPcOrgHeadImgUrl(String pcOrgHeadImgUrl) {
		this.pcOrgHeadImgUrl = pcOrgHeadImgUrl;
	}

	/** 封面图图片 MD5 */
	public String getPcCoverImgMD5() {
		return pcCoverImgMD5;
	}

	/** 封面图图片 MD5 */
	public void setPcCoverImgMD5(String pcCoverImgMD5) {
		this.pcCoverImgMD5 = pcCoverImgMD5;
	}

	/** 封面大图地址 */
	public String getPcBigCoverImgUrl() {
		return pcBigCoverImgUrl;
	}

	/** 封面大图地址 */
	public void setPcBigCoverImgUrl(String pcBigCoverImgUrl) {
		this.pcBigCoverImgUrl = pcBigCoverImgUrl;
	}

	/** 封面原图地址 */
	public String getPcOrgCoverImgUrl() {
		return pcOrgCoverImgUrl;
	}

	/** 封面原图地址 */
	public void setPcOrgCoverImgUrl(String pcOrgCoverImgUrl) {
		this.pcOrgCoverImgUrl = pcOrgCoverImgUrl;
	}

	/** 语音地址 */
	public String getPcVoiceUrl() {
		return pcVoiceUrl;
	}

	/** 语音地址 */
	public void setPcVoiceUrl(String pcVoiceUrl) {
		this.pcVoiceUrl = pcVoiceUrl;
	}

	/** 开关状态 */
	public Long getSwitchStatus() {
		// A null switchStatus reads as 0L, the same as a status with no value set.
		return switchStatus == null ? 0L : switchStatus;
	}

	/** 开关状态 */
	public void setSwitchStatus(Long switchStatus) {
		this.switchStatus = switchStatus;
	}

	/** vk的userID */
	public String getPcVKUid() {
		return pcVKUid;
	}

	/** vk的userID */
	public void setPcVKUid(String pcVKUid) {
		this.pcVKUid = pcVKUid;
	}

	/**
	 * The field name starts with a lower-case f, but under JavaBeans naming this getter exposes
	 * the property FBUserID, because the two letters after "get" are upper case.
	 */
	public String getFBUserID() {
		return fBUserID;
	}

	public void setFBUserID(String fBUserID) {
		this.fBUserID = fBUserID;
	}

	/** google plus的userID */
	public String getPcGoogleId() {
		return pcGoogleId;
	}

	/** google plus的userID */
	public void setPcGoogleId(String pcGoogleId) {
		this.pcGoogleId = pcGoogleId;
	}

	/** 绑定邮箱 */
	public String getBindEmail() {
		return bindEmail;
	}

	/** 绑定邮箱 */
	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	/** 待绑定邮箱 */
	public String getPendingEmail() {
		// The field name starts with a capital letter, but the getter still maps to the property
		// pendingEmail. It returns null when no value has been set.
		return PendingEmail;
	}

	/** 待绑定邮箱 */
	public void setPendingEmail(String PendingEmail) {
		this.PendingEmail = PendingEmail;
	}

	/** 注册类型 */
	public Integer getRegType() {
		// A null regType reads as 0.
		return regType == null ? 0 : regType;
	}

	/** 注册类型 */
	public void setRegType(Integer regType) {
		this.regType = regType;
	}

	/**
	 * A null value reads as 0L, so this and the other three monitor flags are never null through
	 * their getters.
	 */
	public Long getMonitorFlag0() {
		return monitorFlag0 == null ? 0L : monitorFlag0;
	}

	public void setMonitorFlag0(Long monitorFlag0) {
		this.monitorFlag0 = monitorFlag0;
	}

	public Long getMonitorFlag1() {
		return monitorFlag1 == null ? 0L : monitorFlag1;
	}

	public void setMonitorFlag1(Long monitorFlag1) {
		this.monitorFlag1 = monitorFlag1;
	}

	public Long getMonitorFlag2() {
		return monitorFlag2 == null ? 0L : monitorFlag2;
	}

	public void setMonitorFlag2(Long monitorFlag2) {
		this.monitorFlag2 = monitorFlag2;
	}

	public Long getMonitorFlag3() {
		return monitorFlag3 == null ? 0L : monitorFlag3;
	}

	public void setMonitorFlag3(Long monitorFlag3) {
		this.monitorFlag3 = monitorFlag3;
	}

	/** 昵称首字母 */
	public String getPyInitial() {
		return pyInitial;
	}

	/** 昵称首字母 */
	public void setPyInitial(String pyInitial) {
		this.pyInitial = pyInitial;
	}

	/** 昵称拼音 */
	public String getQuanPin() {
		return quanPin;
	}

	/** 昵称拼音 */
	public void setQuanPin(String quanPin) {
		this.quanPin = quanPin;
	}

	public String getPcLiveNotice() {
		return pcLiveNotice;
	}

	public void setPcLiveNotice(String pcLiveNotice) {
		this.pcLiveNotice = pcLiveNotice;
	}

	public String getPcVKID() {
		return pcVKID;
	}

	public void setPcVKID(String pcVKID) {
		this.pcVKID = pcVKID;
	}

	public String getPcVKNickName() {
		return pcVKNickName;
	}

	public void setPcVKNickName(String pcVKNickName) {
		this.pcVKNickName = pcVKNickName;
	}

	public String getPcTWID() {
		return pcTWID;
	}

	public void setPcTWID(String pcTWID) {
		this.pcTWID = pcTWID;
	}

	public String getPcTWNickName() {
		return pcTWNickName;
	}

	public void setPcTWNickName(String pcTWNickName) {
		this.pcTWNickName = pcTWNickName;
	}

	/**
	 * Exposes the property IWGID under JavaBeans naming, and reads as 0L when unset.
	 */
	public Long getIWGID() {
		return iWGID == null ? 0L : iWGID;
	}

	public void setIWGID(Long iWGID) {
		this.iWGID = iWGID;
	}

	public String getPcWGNickName() {
		return pcWGNickName;
	}

	public void setPcWGNickName(String pcWGNickName) {
		this.pcWGNickName = pcWGNickName;
	}

	public String getPcFBNickName() {
		return pcFBNickName;
	}

	public void setPcFBNickName(String pcFBNickName) {
		this.pcFBNickName = pcFBNickName;
	}

	public String getPcGMNickName() {
		return pcGMNickName;
	}

	public void setPcGMNickName(String pcGMNickName) {
		this.pcGMNickName = pcGMNickName;
	}

	/**
	 * A null value reads as 0L.
	 */
	public Long getIThirdAccountSwitch() {
		return iThirdAccountSwitch == null ? 0L : iThirdAccountSwitch;
	}

	public void setIThirdAccountSwitch(Long iThirdAccountSwitch) {
		this.iThirdAccountSwitch = iThirdAccountSwitch;
	}

	public String getPcLivePreBroadCast() {
		return pcLivePreBroadCast;
	}

	public void setPcLivePreBroadCast(String pcLivePreBroadCast) {
		this.pcLivePreBroadCast = pcLivePreBroadCast;
	}

	public String getPcTWScreenName() {
		return pcTWScreenName;
	}

	public void setPcTWScreenName(String pcTWScreenName) {
		this.pcTWScreenName = pcTWScreenName;
	}

	/**
	 * 大神状态
	 */
	@Deprecated
	public Long getITopGamer() {
		// Marked deprecated, so the compiler warns its callers. It still applies the null-to-0L
		// rule, as does its setter's stored value.
		return iTopGamer == null ? 0L : iTopGamer;
	}

	/**
	 * 大神状态
	 */
	@Deprecated
	public void setITopGamer(Long iTopGamer) {
		this.iTopGamer = iTopGamer;
	}

	public String getTalentSignature() {
		return talentSignature;
	}

	public void setTalentSignature(String talentSignature) {
		this.talentSignature = talentSignature;
	}

	/**
	 * A null iIdentityFlag reads as 0L, so a user with no flag set looks the same as one whose
	 * flag is explicitly 0.
	 */
	public Long getIIdentityFlag() {
		return iIdentityFlag == null ? 0L : iIdentityFlag;
	}

	public void setIIdentityFlag(Long iIdentityFlag) {
		this.iIdentityFlag = iIdentityFlag;
	}

	/**
	 * A null iWealthLevel reads as 0L, so an unset level and level 0 cannot be told apart through
	 * this getter.
	 */
	public Long getIWealthLevel() {
		return iWealthLevel == null ? 0L : iWealthLevel;
	}

	public void setIWealthLevel(Long iWealthLevel) {
		this.iWealthLevel = iWealthLevel;
	}
	
}
