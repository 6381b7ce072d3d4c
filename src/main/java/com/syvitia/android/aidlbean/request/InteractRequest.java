/*
 * Request describing one user interaction on a video: interaction kind, video kind, video id and
 * operation kind. Each is sent as a long after the base Request fields through a Parcel.
 */
package com.syvitia.android.aidlbean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户操作（点赞、转发等）
 */

public class InteractRequest extends Request {

    public long  iInteractType;        //互动类型，见InteractType
    public long  iVideoType;            //所要互动的视频的类型， 见EventPropType
    public long  iVideoId;            //视频Id
    public long  iOperatType;        //操作类型。见OperatType

    public InteractRequest() {
    }

    /**
     * Reads the four longs in writeToParcel's order; because all four share one type, a mismatch
     * would not fail but would put values into the wrong fields.
     */
    protected InteractRequest(Parcel in) {
        super(in);
        iInteractType = in.readLong();
        iVideoType = in.readLong();
        iVideoId = in.readLong();
        iOperatType = in.readLong();

    }

    public static final Parcelable.Creator<InteractRequest> CREATOR = new Parcelable.Creator<InteractRequest>() {
        @Override
        public InteractRequest createFromParcel(Parcel in) {
            return new InteractRequest(in);

        }

        @Override
        public InteractRequest[] newArray(int size) {
            return new InteractRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(iInteractType);
        dest.writeLong(iVideoType);
        dest.writeLong(iVideoId);
        dest.writeLong(iOperatType);
    }
}
