/*
 * Rebuilds a SafeBrowsingConfigParcel from safe-parcel form. It reads the object header to find
 * where the object ends, then reads fields until that point; each field starts with a header int
 * whose low 16 bits give the field id. Ids 2 to 9 fill the eight constructor arguments in order,
 * and any other id is skipped, so extra fields do not stop the read.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class l implements Parcelable.Creator {

  @Override
  public final Object[] newArray(int size) {
    return new SafeBrowsingConfigParcel[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int parcelLength = SafeParcelReader.validateObjectHeader(parcel);
    // Fields missing from the parcel keep these defaults: null for strings and lists, false for
    // flags.
    String reporterUrl = null;
    String reporterDomain = null;
    boolean canReportMalware = false;
    boolean canReportBAbP = false;
    ArrayList<String> allowedHeaders = null;
    boolean canAuditWebView = false;
    boolean canCaptureWebView = false;
    ArrayList<String> blacklist = null;
    while (parcel.dataPosition() < parcelLength) {
      int header = parcel.readInt();
      // For example, a header whose low 16 bits are 4 sets canReportMalware, whatever the upper
      // bits hold.
      switch (0xffff & header) {
        case 2:
          reporterUrl = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          reporterDomain = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          canReportMalware = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 5:
          canReportBAbP = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          allowedHeaders = SafeParcelReader.createStringList(parcel, header);
          break;
        case 7:
          canAuditWebView = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 8:
          canCaptureWebView = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 9:
          blacklist = SafeParcelReader.createStringList(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading did not stop exactly at the object's end, for example when a field ran
    // past its length.
    SafeParcelReader.ensureAtEnd(parcel, parcelLength);
    return new SafeBrowsingConfigParcel(reporterUrl, reporterDomain, canReportMalware, canReportBAbP, allowedHeaders,
        canAuditWebView, canCaptureWebView, blacklist);
  }

}
