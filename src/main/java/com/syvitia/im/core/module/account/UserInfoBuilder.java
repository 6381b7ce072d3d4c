/*
 * Collects a partial profile edit in one ModUserInfo that modifyUserInfo sends to the server.
 * Setters can be chained and combined, and each leaves the other bits in place, so setNickName
 * then setBirthday gives iBitFlag 1 | 8 = 9. Calling a setter again keeps its bit, and the last
 * value wins.
 */
package com.syvitia.im.core.module.account;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ModUserInfo;

/**
 * Each setter also sets its bit in iBitFlag, and modifyUserInfo copies back only the fields whose
 * bit is set: 1 nickname, 2 head images, 8 birthday, 16 sex, 32 location, 0x40 language, 128
 * signature, 0x100 live notice, 1024 pre-broadcast.
 */
public final class UserInfoBuilder {

	/**
	 * Public and mutable: AccountModule reads it directly, and fields without a setter, such as
	 * the link id under bit 512, can be filled by writing to it by hand.
	 */
	public ModUserInfo userInfo = new ModUserInfo();

	public final UserInfoBuilder setHeadImgUrls(final String pcBigHeadImgUrl, final String pcSmallHeadImgUrl, String pcReserved, final String pcOrgHeadImgUrl) {
		this.userInfo.iBitFlag |= 2;
		this.userInfo.pcBigHeadImgUrl = pcBigHeadImgUrl;
        this.userInfo.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
		// An empty or null original-image URL leaves the previous value in place instead of
		// clearing it, while the big and small URLs are overwritten on every call.
		if (!TextUtils.isEmpty(pcOrgHeadImgUrl)) {
			this.userInfo.pcOrgHeadImgUrl = pcOrgHeadImgUrl;
		}
		return this;
	}

	public final UserInfoBuilder setLanguage(String language) {
		this.userInfo.iBitFlag |= 0x40;
		this.userInfo.pcLanguage = language;
		return this;
	}

    public final UserInfoBuilder setLiveNotice(String liveNotice) {
        this.userInfo.iBitFlag |= 0x100;
        this.userInfo.pcLiveNotice = liveNotice;
        return this;
    }

    public final UserInfoBuilder setNickName(String nickName) {
        this.userInfo.iBitFlag |= 1;
        this.userInfo.tNickName.pcBuff = nickName;
        return this;
    }

    public final UserInfoBuilder setBirthday(int year, int month, int day) {
        this.userInfo.iBitFlag |= 8;
        this.userInfo.tBirthday.iYear = year;
        this.userInfo.tBirthday.iMonth = month;
        this.userInfo.tBirthday.iDay = day;
        return this;
    }

    public final UserInfoBuilder setSex(int sex) {
        this.userInfo.iBitFlag |= 16;
        this.userInfo.iSex = sex;
        return this;
    }

    /**
     * Country and city are sent together; the province is left empty.
     */
    public final UserInfoBuilder setLocation(String country, String city) {
        this.userInfo.iBitFlag |= 32;
        this.userInfo.pcCountry = country;
        this.userInfo.pcCity = city;
        return this;
    }

    public final UserInfoBuilder setSignature(String signature) {
        this.userInfo.iBitFlag |= 128;
        this.userInfo.pcSignature = signature;
        return this;
    }

    public final UserInfoBuilder setPreBroadcast(String preBroadcast) {
        this.userInfo.iBitFlag |= 1024;
        this.userInfo.pcLivePreBroadCast = preBroadcast;
        return this;
    }

}
