/*
 * Describes one video quality option for transfer between processes. It holds dimensions, bitrate,
 * frame rate, bandwidth and several long arrays listing selectable steps. Each array is preceded
 * in the parcel by its own count field, but the array also stores its own length, so the count is
 * just another value and does not size the read. writeToParcel and the Parcel constructor walk the
 * fields in the same order. Any array may be null and comes back null.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClarityInfo implements Parcelable {

    public String pcTypeName;//: 类型名称
    public long iWidth;//: 视频分辨率宽
    public long iHeight;//: 视频分辨率高
    public long iBitrate;//: 视频码率
    public long iFps;//: 视频帧率
    public long iBandWidth;//: 视频带宽
    public String pcTypeDesc;//: 清晰度描述
    public long iBitrateCount;//: 码率变化档位数量
    /**
     * For example, a list {500, 1000} is written as length 2 followed by the two longs.
     * createLongArray reads it back by that stored length, whatever iBitrateCount holds.
     */
    public long[] piBitrateList;//: 码率变化档位列表
    public long iFpsCount;//: 帧率变化档位数量
    public long[] piFpsList;//: 帧率变化档位列表
    public String pcResolution;//: 分辨率
    public long iHighBitrateCount;//: 高码率档位列表数量
    public long[] piHighBitrateList;//: 高码率档位列表
    public long iDefHighBitrate;//: 默认高延时码档位
    public long iBandWidthCount;//: 带宽档位个数
    public long[] piBandWidthList;//: 带宽列表
    public long iHighBandWidthCount;//: 高带宽档位个数
    public long[] piHighBandWidthList;//: 高带宽列表
    public long iDefHighBandWidth;//: 高带宽默认档次信息

    @Override
    public int describeContents() {
        return 0;
    }

    public ClarityInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pcTypeName);
        dest.writeLong(this.iWidth);
        dest.writeLong(this.iHeight);
        dest.writeLong(this.iBitrate);
        dest.writeLong(this.iFps);
        dest.writeLong(this.iBandWidth);
        dest.writeString(this.pcTypeDesc);
        dest.writeLong(this.iBitrateCount);
        dest.writeLongArray(this.piBitrateList);
        dest.writeLong(this.iFpsCount);
        dest.writeLongArray(this.piFpsList);
        dest.writeString(this.pcResolution);
        dest.writeLong(this.iHighBitrateCount);
        dest.writeLongArray(this.piHighBitrateList);
        dest.writeLong(this.iDefHighBitrate);
        dest.writeLong(this.iBandWidthCount);
        dest.writeLongArray(this.piBandWidthList);
        dest.writeLong(this.iHighBandWidthCount);
        dest.writeLongArray(this.piHighBandWidthList);
        dest.writeLong(this.iDefHighBandWidth);
    }

    /**
     * Mirror of writeToParcel. pcResolution sits between the frame rate list and
     * iHighBitrateCount, so reordering either side mislabels every later field.
     */
    protected ClarityInfo(Parcel in) {
        this.pcTypeName = in.readString();
        this.iWidth = in.readLong();
        this.iHeight = in.readLong();
        this.iBitrate = in.readLong();
        this.iFps = in.readLong();
        this.iBandWidth = in.readLong();
        this.pcTypeDesc = in.readString();
        this.iBitrateCount = in.readLong();
        this.piBitrateList = in.createLongArray();
        this.iFpsCount = in.readLong();
        this.piFpsList = in.createLongArray();
        this.pcResolution = in.readString();
        this.iHighBitrateCount = in.readLong();
        this.piHighBitrateList = in.createLongArray();
        this.iDefHighBitrate = in.readLong();
        this.iBandWidthCount = in.readLong();
        this.piBandWidthList = in.createLongArray();
        this.iHighBandWidthCount = in.readLong();
        this.piHighBandWidthList = in.createLongArray();
        this.iDefHighBandWidth = in.readLong();
    }

    /**
     * newArray returns an array of null slots for the platform to fill.
     */
    public static final Creator<ClarityInfo> CREATOR = new Creator<ClarityInfo>() {
        @Override
        public ClarityInfo createFromParcel(Parcel source) {
            return new ClarityInfo(source);
        }

        @Override
        public ClarityInfo[] newArray(int size) {
            return new ClarityInfo[size];
        }
    };
}
