/*
 * Request to change a bet: id, title, start and end times and an array of options, packed for a
 * Parcel after the base Request fields. The options array is written as typed Parcelables and
 * rebuilt with BettingOption.CREATOR.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.model.BettingOption;

/**
 * 修改投注
 */

public class ModBettingRequest extends Request {

    public String llId;                    //投注对象id
    public String pcTitle;                //标题
    public long iBeginTime;            //开始时间（时间戳）
    public long iEndTime;            //结束时间（时间戳）
    /**
     * Sent separately from the array, so nothing ties it to ptBettingOptionList.length; whoever
     * fills the request keeps the two in step.
     */
    public int iBettingOptionCount;                    //该数组的长度
    public BettingOption[] ptBettingOptionList;    //投注选项数组

    public ModBettingRequest() {
    }

    protected ModBettingRequest(Parcel in) {
        super(in);
        llId = in.readString();
        pcTitle = in.readString();
        iBeginTime = in.readLong();
        iEndTime = in.readLong();
        iBettingOptionCount = in.readInt();
        // createTypedArray reads back the array that writeTypedArray wrote, and gives null if a
        // null array was written.
        ptBettingOptionList = in.createTypedArray(BettingOption.CREATOR);
    }

    public static final Parcelable.Creator<ModBettingRequest> CREATOR = new Parcelable.Creator<ModBettingRequest>() {
        @Override
        public ModBettingRequest createFromParcel(Parcel in) {
            return new ModBettingRequest(in);

        }

        @Override
        public ModBettingRequest[] newArray(int size) {
            return new ModBettingRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(llId);
        dest.writeString(pcTitle);
        dest.writeLong(iBeginTime);
        dest.writeLong(iEndTime);
        dest.writeInt(iBettingOptionCount);
        dest.writeTypedArray(ptBettingOptionList, flags);
    }
}
