/*
 * Request to pull contact data. It carries the user's own name and the last sync key as nested
 * Parcelables, plus language and scene, after the base Request fields in a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.SKBuiltinBuffer_t;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;

/**
 * 拉取联系人数据
 */

public class NewInitDataRequest extends Request {

    /**
     * Starts as an empty instance so a new request can be filled before sending; the Parcel
     * constructor replaces it with whatever was read.
     */
    public SKBuiltinString_t tUserName = new SKBuiltinString_t();        //自己的用户名
    public SKBuiltinBuffer_t tCurrentSynckey = new SKBuiltinBuffer_t();        //最后同步key
    public String pcLanguage;                        //设备语言

    public long iScene;                            //场景：0：在登录后同步时候，1:在Tab页面同步时候，2：在添加好友页面同步时候

    public NewInitDataRequest() {
    }

    protected NewInitDataRequest(Parcel in) {
        super(in);
        // readParcelable needs a class loader that can see the nested type, so each read passes
        // that type's own loader; a null written on the other side comes back as null.
        tUserName = in.readParcelable(SKBuiltinString_t.class.getClassLoader());
        tCurrentSynckey = in.readParcelable(SKBuiltinBuffer_t.class.getClassLoader());
        pcLanguage = in.readString();
        iScene = in.readLong();
    }

    public static final Parcelable.Creator<NewInitDataRequest> CREATOR = new Parcelable.Creator<NewInitDataRequest>() {
        @Override
        public NewInitDataRequest createFromParcel(Parcel in) {
            return new NewInitDataRequest(in);

        }

        @Override
        public NewInitDataRequest[] newArray(int size) {
            return new NewInitDataRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(tUserName, flags);
        dest.writeParcelable(tCurrentSynckey, flags);
        dest.writeString(pcLanguage);
        dest.writeLong(iScene);

    }
}
