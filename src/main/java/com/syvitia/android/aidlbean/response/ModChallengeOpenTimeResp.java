/*
 * Response with no fields beyond Response. Its Parcel constructor and writeToParcel only call the
 * superclass, and CREATOR lets this concrete type be recreated from a parcel rather than as the
 * base type.
 */
package com.syvitia.android.aidlbean.response;

import android.os.Parcel;

/**
 * 更新挑战赛开启时间 Response
 */
public class ModChallengeOpenTimeResp extends Response {

    public ModChallengeOpenTimeResp() {
    }

    protected ModChallengeOpenTimeResp(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<ModChallengeOpenTimeResp> CREATOR = new Creator<ModChallengeOpenTimeResp>() {
        @Override
        public ModChallengeOpenTimeResp createFromParcel(Parcel in) {
            return new ModChallengeOpenTimeResp(in);
        }

        @Override
        public ModChallengeOpenTimeResp[] newArray(int size) {
            return new ModChallengeOpenTimeResp[size];
        }
    };

}
