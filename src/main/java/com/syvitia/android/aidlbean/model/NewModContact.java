/*
 * Carries one contact's changed attributes through an Android Parcel, so the object can be passed
 * between components or processes. writeToParcel emits all thirty fields in declaration order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in exactly the same
 * order. The two lists must stay aligned field by field because a Parcel stores raw values with no
 * field names. Nested string and birthday values travel as Parcelables written with the caller's
 * flags.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友新属性信息
 */
public class NewModContact implements Parcelable {

    /**
     * The nested Parcelable fields start as empty objects, so a freshly built instance holds no
     * null there; after unparceling, each takes whatever readParcelable returns, which is null
     * when null was written.
     */
    public SKBuiltinString_t tUserName = new SKBuiltinString_t(); //联系人账号
    public SKBuiltinString_t tNickName = new SKBuiltinString_t(); //用户昵称
    public SKBuiltinString_t tPYInitial = new SKBuiltinString_t(); //昵称拼音缩写
    public SKBuiltinString_t tQuanPin = new SKBuiltinString_t(); //昵称全拼
    public int iSex; //性别 0:无 1:男 2:女
    public long iBitMask; //类型标识  bit0:屏蔽更新  bit1:屏蔽好友
    public long iBitVal; //bit0:不看对方 bit1:不让看自己
    public SKBuiltinString_t tRemark = new SKBuiltinString_t(); //联系人备注
    public SKBuiltinString_t tRemarkPYInitial = new SKBuiltinString_t(); //备注拼音缩写
    public SKBuiltinString_t tRemarkQuanPin = new SKBuiltinString_t(); //备注全拼
    public long iSource; //联系人来源
    public String pcCountry; //国
    public String pcProvince; //省
    public String pcCity; //市
    public String pcSignature; //个人签名
    public String pcBigImgUrl; //头像图片大图URL
    public String pcSmallImgUrl; //头像图片小图URL
    public Birthday tBirthday = new Birthday(); //生日,0为星座类型 1为生日类型
    public int iContactType; //联系人类型，iGG账号=0，FB账号=1，VK=2，Mobile=3
    public String pcCoverImgUrl; //封面图片
    public int iSwitchStatus; //是否是新朋友（未读标记） 0:读 1:未读
    public SKBuiltinString_t tLinkId = new SKBuiltinString_t(); //关联账号
    public String llFBUserID; //facebook关联账号ID
    public String pcMobile; //手机号码
    public long iAddTime; //添加时间 unix时间戳
    public String pcVKUid; //VK关联id
    public String pcGifImgUrl; //gif头像
    public long iTopGamer; //王者标志 0无 1黄金王者 2铂金王者 3钻石王者 4至尊王者 5信仰至尊
    public SKBuiltinString_t tTopGamerSignature = new SKBuiltinString_t(); //王者签名
    public long iIdentityFlag; //认证标志:0-普通用户,1-官方用户,2-教育,3-游戏,4-体育,5-媒体,6-自媒体,7-政府机构,8-娱乐

    /**
     * Leaves numbers at zero and the plain String fields null; only the nested objects are
     * pre-built, by their field initializers.
     */
    public NewModContact() {
    }

    /**
     * Rebuilds an instance from data laid out by writeToParcel. Each read consumes the bytes of
     * the matching write, so order and type must mirror it. If iSex were written with writeLong
     * but read here with readInt, every later field would be taken from shifted positions. The
     * nested type's class loader is passed so the Parcel can find its CREATOR.
     */
    protected NewModContact(Parcel in) {
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tNickName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iSex = in.readInt();
        iBitMask = in.readLong();
        iBitVal = in.readLong();
        tRemark = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tRemarkPYInitial = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tRemarkQuanPin = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iSource = in.readLong();
        pcCountry = in.readString();
        pcProvince = in.readString();
        pcCity = in.readString();
        pcSignature = in.readString();
        pcBigImgUrl = in.readString();
        pcSmallImgUrl = in.readString();
        // Birthday is read with its own class loader, unlike the neighbouring nested string
        // values.
        tBirthday = in.readParcelable(Birthday.class.getClassLoader());
        iContactType = in.readInt();
        pcCoverImgUrl = in.readString();
        iSwitchStatus = in.readInt();
        tLinkId = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        llFBUserID = in.readString();
        pcMobile = in.readString();
        iAddTime = in.readLong();
        pcVKUid = in.readString();
        pcGifImgUrl = in.readString();
        iTopGamer = in.readLong();
        tTopGamerSignature = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        iIdentityFlag = in.readLong();
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, so a new field must go at the
     * same position in both methods. flags is forwarded to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tUserName, flags);
        dest.writeParcelable(tNickName, flags);
        dest.writeParcelable(tPYInitial, flags);
        dest.writeParcelable(tQuanPin, flags);
        dest.writeInt(iSex);
        dest.writeLong(iBitMask);
        dest.writeLong(iBitVal);
        dest.writeParcelable(tRemark, flags);
        dest.writeParcelable(tRemarkPYInitial, flags);
        dest.writeParcelable(tRemarkQuanPin, flags);
        dest.writeLong(iSource);
        dest.writeString(pcCountry);
        dest.writeString(pcProvince);
        dest.writeString(pcCity);
        dest.writeString(pcSignature);
        dest.writeString(pcBigImgUrl);
        dest.writeString(pcSmallImgUrl);
        dest.writeParcelable(tBirthday, flags);
        dest.writeInt(iContactType);
        dest.writeString(pcCoverImgUrl);
        dest.writeInt(iSwitchStatus);
        dest.writeParcelable(tLinkId, flags);
        dest.writeString(llFBUserID);
        dest.writeString(pcMobile);
        dest.writeLong(iAddTime);
        dest.writeString(pcVKUid);
        dest.writeString(pcGifImgUrl);
        dest.writeLong(iTopGamer);
        dest.writeParcelable(tTopGamerSignature, flags);
        dest.writeLong(iIdentityFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray supplies typed arrays
     * when a Parcel reads many of these at once.
     */
    public static final Creator<NewModContact> CREATOR = new Creator<NewModContact>() {
        @Override
        public NewModContact createFromParcel(Parcel in) {
            return new NewModContact(in);
        }

        @Override
        public NewModContact[] newArray(int size) {
            return new NewModContact[size];
        }
    };
}
