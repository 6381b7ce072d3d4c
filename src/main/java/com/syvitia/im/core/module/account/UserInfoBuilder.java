package com.syvitia.im.core.module.account;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ModUserInfo;

/**
 * Each setter also sets its bit in iBitFlag, and modifyUserInfo copies back only the fields whose
 * bit is set: 2 is head images, 0x40 is language, 0x100 is live notice.
 */
public final class UserInfoBuilder {

	public ModUserInfo userInfo = new ModUserInfo();

	public final UserInfoBuilder setHeadImgUrls(final String pcBigHeadImgUrl, final String pcSmallHeadImgUrl, String pcReserved, final String pcOrgHeadImgUrl) {
		this.userInfo.iBitFlag |= 2;
		this.userInfo.pcBigHeadImgUrl = pcBigHeadImgUrl;
        this.userInfo.pcSmallHeadImgUrl = pcSmallHeadImgUrl;
		// An empty original URL leaves that field unset, yet bit 2 still makes modifyUserInfo copy
		// it on success.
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

}
