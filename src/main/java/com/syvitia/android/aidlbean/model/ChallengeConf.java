/*
 * Bundles challenge limits and settings into a Parcelable: order-number bounds, minimum level,
 * wealth experience, collect periods, level, challenge counts and a default period. The ten fields
 * are written and read in one shared order, with the period list carried as a raw long array.
 */
package com.syvitia.android.aidlbean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeConf implements Parcelable {

    /**
     * Neither the parcel code nor the default constructor checks that this is no larger than
     * iMaxOrderNum.
     */
    public long iMinOrderNum;
    public long iMaxOrderNum;
    public long iMinLevel;
    public long iWealthExperience;
    /**
     * Parcelled on its own; nothing here ties it to piCollectPeriodList.length.
     */
    public long iCollectPeriodCount;
    public long[] piCollectPeriodList;
    public long iLevel;
    public long iMaxChallengingNum;
    public long iChallengingNum;
    public long iDefaultCollectPeriod;

    public ChallengeConf() {
    }

    protected ChallengeConf(Parcel in) {
        iMinOrderNum = in.readLong();
        iMaxOrderNum = in.readLong();
        iMinLevel = in.readLong();
        iWealthExperience = in.readLong();
        iCollectPeriodCount = in.readLong();
        // createLongArray reads the length that writeLongArray wrote, then that many longs; a null
        // array arrives as null. This read must stay in sixth place to match writeToParcel.
        piCollectPeriodList = in.createLongArray();
        iLevel = in.readLong();
        iMaxChallengingNum = in.readLong();
        iChallengingNum = in.readLong();
        iDefaultCollectPeriod = in.readLong();
    }

    public static final Creator<ChallengeConf> CREATOR = new Creator<ChallengeConf>() {
        @Override
        public ChallengeConf createFromParcel(Parcel in) {
            return new ChallengeConf(in);
        }

        @Override
        public ChallengeConf[] newArray(int size) {
            return new ChallengeConf[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(iMinOrderNum);
        dest.writeLong(iMaxOrderNum);
        dest.writeLong(iMinLevel);
        dest.writeLong(iWealthExperience);
        dest.writeLong(iCollectPeriodCount);
        // Writes -1 for a null array; otherwise writes the length and then each element. For
        // example, {3, 7} becomes 2, 3, 7.
        dest.writeLongArray(piCollectPeriodList);
        dest.writeLong(iLevel);
        dest.writeLong(iMaxChallengingNum);
        dest.writeLong(iChallengingNum);
        dest.writeLong(iDefaultCollectPeriod);
    }
}
