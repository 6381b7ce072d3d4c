// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.client;

public class AdSizeParcel implements android.os.Parcelable {
    public static final android.os.Parcelable.Creator<AdSizeParcel> CREATOR = new android.os.Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(android.os.Parcel in) {
            AdSizeParcel p = new AdSizeParcel();
            p.formatString = in.readString();
            p.widthPixels = in.readInt();
            p.heightPixels = in.readInt();
            p.isFluid = in.readInt() != 0;
            return p;
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the size's format and pixel dimensions. */
    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeString(formatString);
        out.writeInt(widthPixels);
        out.writeInt(heightPixels);
        out.writeInt(isFluid ? 1 : 0);
    }

    public java.lang.Object cnY;
    public boolean cnZ;
    public com.google.android.gms.ads.internal.client.AdSizeParcel[] coa;
    public boolean cob;
    public boolean coc;
    public java.lang.String formatString;
    public int height;
    public int heightPixels;
    public boolean isFluid;
    public AdSizeParcel[] supportedAdSizes;
    public int width;
    public int widthPixels;
}
