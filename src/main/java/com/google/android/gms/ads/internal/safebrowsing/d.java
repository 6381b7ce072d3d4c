/*
 * Builds a Safe Browsing audit report from the resources a WebView loads, then looks up metadata
 * for them and posts the report when the configuration calls for it. a records each URL once, in
 * insertion order, with its type and allowed headers. c sorts proposed resource names into
 * allowed, unlisted and failed-check groups, and cC adds a one-time PNG screenshot through g. zV
 * asks the metadata source about every recorded URL, tags threats, and hands off to zW, which
 * decides whether to send and serializes the report. The report, the resource map and both
 * rejected lists are shared state guarded by mLock.
 */
package com.google.android.gms.ads.internal.safebrowsing;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.internal.util.aa;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bj;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.yd;
import com.google.android.gms.internal.ads.yr;
import com.google.android.gms.internal.ads.ys;
import com.google.android.gms.internal.ads.yt;
import com.google.android.gms.internal.ads.yu;
import com.google.android.gms.internal.ads.yx;
import com.google.android.gms.internal.ads.yy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@da
@ParametersAreNonnullByDefault
public final class d implements a {

  /**
   * Pending timed send futures, shared by all instances; zV adds each one and h removes it once
   * the send succeeds or fails.
   */
  static List<Future<Void>> cyL = Collections.synchronizedList(new ArrayList<Future<Void>>());
  /**
   * Single shared scheduler that zV uses to put a 10-second limit on each send.
   */
  private static ScheduledExecutorService cyM = Executors.newSingleThreadScheduledExecutor();

  /**
   * Resources that are not in the allowed list.
   */
  @GuardedBy("mLock")
  private final List<String> cyP = new ArrayList<>();

  /**
   * Listed resources that failed their additional check.
   */
  @GuardedBy("mLock")
  private final List<String> cyQ = new ArrayList<>();

  /**
   * Guards the report state.
   */
  final Object mLock = new Object();

  /**
   * The LinkedHashMap of Url -> Resource for SafeBrowsing report. All access to this object is protected by {@link
   * #mLock}.
   */
  @GuardedBy("mLock")
  private final LinkedHashMap<String, yx> cyO;

  /**
   * The source for SafeBrowsing metadata.
   */
  private final c cyR;

  /**
   * The configuration associated with this manager.
   */
  private final SafeBrowsingConfigParcel cyT;

  /**
   * The audit report for SafeBrowsing.
   */
  @GuardedBy("mLock")
  final yr cyN;

  /**
   * The application context.
   */
  private final Context mContext;

  /**
   * Set once any metadata lookup returns at least one threat match; it switches the report type to
   * 9 and picks the threat branch in zW.
   */
  private boolean cyS;

  /**
   * Lower-cased names of request headers that a may copy into the report, built from the config
   * with cookie removed.
   */
  private HashSet<String> cyV;

  /**
   * Name filter used by c; rejected names are recorded in the manager that the filter holds as
   * czg.
   */
  private final n cyU;

  /**
   * Set by zU to mark that reporting has started.
   */
  private boolean cyW = false;

  /**
   * True after a screenshot was taken; it blocks further captures and makes zT return false.
   */
  private boolean cyX = false;

  /**
   * True once any resource of type 3 is recorded; with the config's cyI flag it makes zW send the
   * report.
   */
  private boolean cyY = false;

  public d(final Context context, final VersionInfoParcel versionInfo,
      final SafeBrowsingConfigParcel config, String frameUrl, c metadataSource) {
    cyV = new HashSet<>();

    // Fails at once on a null config, before any field that reads it is set.
    com.google.android.gms.common.internal.Preconditions.checkNotNull(config, "SafeBrowsing config is not present.");
    mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    cyO = new LinkedHashMap<>();
    this.cyR = metadataSource;
    this.cyT = config;
    // Names are lower-cased with the English locale so the check in a ignores case and the device
    // locale; for example, Content-Type and CONTENT-TYPE both become content-type.
    for (String header : this.cyT.allowedHeaders) {
      cyV.add(header.toLowerCase(Locale.ENGLISH));
    }
    // The cookie header is never reported.
    cyV.remove("cookie".toLowerCase(Locale.ENGLISH));

    yr mutableReport = new yr();
    // The report starts as type 8; zV changes it to 9 if a threat is found.
    mutableReport.dDG = 8;
    mutableReport.url = frameUrl;
    mutableReport.dDI = frameUrl;
    mutableReport.dDK = new ys();
    mutableReport.dDK.cyE = this.cyT.cyE;
    yy clientInfo = new yy();
    clientInfo.dEr = versionInfo.cBd;
    clientInfo.dEt = com.google.android.gms.common.b.c.dd(mContext).Hg();
    com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance();
    long apkVersion = com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance().getApkVersion(mContext);
    // A version of zero or less is not stored, so dEs keeps its default.
    if (apkVersion > 0) {
      clientInfo.dEs = apkVersion;
    }
    mutableReport.dDU = clientInfo;
    this.cyN = mutableReport;
    // Built last, after every field is set, because it is handed this manager along with the
    // config's cyK list.
    cyU = new n(mContext, this.cyT.cyK, this);
  }

  @Override
  public SafeBrowsingConfigParcel zS() {
    return cyT;
  }

  @Override
  public void cK(String clickUrl) {
    synchronized (mLock) {
      cyN.dDM = clickUrl;
    }
  }

  @Override
  public boolean zT() {
    // True only when util n.Ha() returns true, the config allows capture, and no screenshot has
    // been taken yet.
    return com.google.android.gms.common.util.n.Ha() && cyT.cyG && !cyX;
  }

  @Override
  public void cC(View view) {
    // Does nothing unless the config allows capture and no screenshot has been taken.
    if (!cyT.cyG) {
      return;
    }

    if (cyX) {
      return;
    }

    aq.CF();
    Bitmap screenshot = bl.cE(view);
    if (screenshot == null) {
      m.cN("Failed to capture the webview bitmap.");
      return;
    }

    // The flag is set only after a bitmap is obtained, so a failed capture can be tried again on a
    // later call; compression and storage run later in g through bl.h.
    cyX = true;
    bl.h(new g(this, screenshot));
  }

  @Override
  public void a(String absoluteUrl, Map<String, String> headers, int resourceType) {
    synchronized (mLock) {
      // Type 3 is remembered for the whole report even when the URL is already recorded.
      if (resourceType == 3) {
        cyY = true;
      }
      // Each URL is stored once; dEj is its zero-based insertion position, so the third new URL
      // gets 2.
      if (!cyO.containsKey(absoluteUrl)) {
        yx resource = new yx();
        resource.dEp = resourceType;
        resource.dEj = cyO.size();
        resource.url = absoluteUrl;
        resource.dEk = new yu();
        // Headers are copied only when some are allowed and a map is given; otherwise dEb stays
        // unset. A null key or value becomes an empty string before matching.
        if (cyV.size() > 0 && headers != null) {
          List<yt> resourceHeaders = new ArrayList<>();
          for (Map.Entry<String, String> entry : headers.entrySet()) {
            try {
              String key = entry.getKey() != null ? entry.getKey() : "";
              String value = entry.getValue() != null ? entry.getValue() : "";
              if (!cyV.contains(key.toLowerCase(Locale.ENGLISH))) {
                continue;
              }
              yt nameValuePair = new yt();
              nameValuePair.dDY = key.getBytes("UTF-8");
              nameValuePair.dDZ = value.getBytes("UTF-8");
              resourceHeaders.add(nameValuePair);
            } catch (UnsupportedEncodingException e) {
              m.cN("Cannot convert string to bytes, skip header.");
            }
          }
          yt[] heaeders = new yt[resourceHeaders.size()];
          resourceHeaders.toArray(heaeders);
          resource.dEk.dEb = heaeders;
        }

        cyO.put(absoluteUrl, resource);
      } else if (resourceType == 3) {
        cyO.get(absoluteUrl).dEp = resourceType;
      }
    }
  }

  @Override
  public String[] c(String[] urls) {
    n filter = this.cyU;
    List<String> allowed = new ArrayList<>();
    for (String url : urls) {
      // A resource is listed by its own name or by its name with the WebView resource prefix.
      boolean listed = false;
      // Linear scan over the filter's names for each URL, so the cost is the number of URLs times
      // the number of names.
      Iterator<String> iterator = filter.czf.iterator();
      while (iterator.hasNext()) {
        String name = iterator.next();
        // For example, the name foo matches both foo and android.webkit.resource.foo.
        if (name.equals(url) || ("android.webkit.resource." + name).equals(url)) {
          listed = true;
          break;
        }
      }
      if (listed) {
        boolean granted = true;
        // A listed URL with an entry in n.cze must also pass bl.D with filter.zzso and that entry;
        // if it fails, the URL goes to cyQ instead of the result.
        if (n.cze.containsKey(url)) {
          aq.CF();
          if (!bl.D(filter.zzso, n.cze.get(url))) {
            granted = false;
          }
        }
        if (granted) {
          allowed.add(url);
        } else {
          d manager = filter.czg;
          // The lock is held only while appending, so the matching itself runs unlocked.
          synchronized (manager.mLock) {
            manager.cyQ.add(url);
          }
        }
      } else {
        // Unlisted URLs are recorded in cyP and left out of the result.
        d manager = filter.czg;
        synchronized (manager.mLock) {
          manager.cyP.add(url);
        }
      }
    }
    // Allowed URLs keep their input order; an empty input gives an empty array.
    return allowed.toArray(new String[0]);
  }

  @Override
  public void zU() {
    cyW = true;
  }

  /**
   * Retrieve the {@link #cyO} entry for a given url.
   *
   * @param url the resource url whose metadata is being processed.
   * @return the resource entry if exists, otherwise null.
   */
  private yx cL(String url) {
    synchronized (mLock) {
      return cyO.get(url);
    }
  }

  @Override
  public void zV() {
    // The metadata request and all chaining are set up under mLock, and cyO's key set is passed to
    // the source while the lock is held.
    synchronized (mLock) {
      // Get the metadata from backends
      final com.google.android.gms.ads.internal.util.a.c sendReportFuture = com.google.android.gms.ads.internal.util.a.n
          .a(
              cyR.a(mContext, cyO.keySet()),
              (com.google.android.gms.ads.internal.util.a.a<Map<String, String>, Void>) metadataMap -> {
                try {
                  // A null map skips threat tagging and goes straight to the send decision.
                  if (metadataMap != null) {
                    // Apply the metadata to each resource.
                    for (String resourceUrl : metadataMap.keySet()) {
                      String rawMetaData = metadataMap.get(resourceUrl);
                      // Extract the threat field
                      JSONObject metaData = new JSONObject(rawMetaData);
                      JSONArray matches = metaData.optJSONArray("matches");
                      if (matches != null) {
                        synchronized (mLock) {
                          int totalThreats = matches.length();
                          // cL takes mLock again, which works because Java monitors are reentrant.
                          yx resource = cL(resourceUrl);
                          // A URL returned by the source but never recorded is logged and skipped.
                          if (resource == null) {
                            m.cN(
                                "Cannot find the corresponding resource object for " + resourceUrl);
                            continue;
                          }
                          // For example, matches holding two objects with threat types X and Y
                          // gives dEq = [X, Y]; a missing threat_type throws JSONException.
                          resource.dEq = new String[totalThreats];
                          for (int i = 0; i < totalThreats; i++) {
                            resource.dEq[i] = matches.getJSONObject(i).getString("threat_type");
                          }
                          // An empty matches array leaves dEq empty and cyS unchanged.
                          cyS |= totalThreats > 0;
                        }
                      }
                    }
                  }
                  if (cyS) {
                    synchronized (mLock) {
                      cyN.dDG = 9;
                    }
                  }
                  // Decides and sends only after every resource has been tagged, so zW sees the
                  // final cyS.
                  return zW();
                } catch (JSONException e) {
                  // The failure is logged only when the eqn flag is on, the same gate m uses.
                  auh<Boolean> loggingFlag = aut.eqn;
                  if (am.yL().a(loggingFlag).booleanValue()) {
                    bd.a("Failed to get SafeBrowsing metadata", e);
                  }
                  return com.google.android.gms.ads.internal.util.a.n.g(
                      new Exception("Safebrowsing report transmission failed."));
                }
              },
              ae.cCb);

      // A view of the send limited to 10 seconds on the shared scheduler; this is the future that
      // cyL tracks.
      final com.google.android.gms.ads.internal.util.a.c sendAdReportFuture =
          com.google.android.gms.ads.internal.util.a.n.a(sendReportFuture, 10L, TimeUnit.SECONDS, cyM);

      // When the send finishes, either way, h removes the timed future from cyL.
      com.google.android.gms.ads.internal.util.a.n.a(
          // Send the report after retrieving the metadata.
          sendReportFuture,
          new h(this, sendAdReportFuture),
          ae.cCb);

      cyL.add(sendAdReportFuture);
    }
  }

  /**
   * Posts the safebrowsing report when the configuration asks for one.
   */
  private com.google.android.gms.ads.internal.util.a.c<Void> zW() {
    // Sends when a threat was found and cyJ is set, when a type-3 resource was seen and cyI is
    // set, or when no threat was found and cyH is set; with no threat, no type 3 and cyH false,
    // nothing is sent.
    boolean hasIssue = (cyS && cyT.cyJ)
        || (cyY && cyT.cyI)
        || (cyS == false && cyT.cyH);
    if (!hasIssue) {
      // nothing to report
      return com.google.android.gms.ads.internal.util.a.n.ak(null);
    }

    synchronized (mLock) {
      // Resources go into the report in insertion order, together with the unlisted and
      // failed-check lists from c.
      cyN.dDL = new yx[cyO.size()];
      cyO.values().toArray(cyN.dDL);
      cyN.dDV = cyP.toArray(new String[0]);
      cyN.dDW = cyQ.toArray(new String[0]);

      if (m.isEnabled()) {
        StringBuilder resourceNames = new StringBuilder("Sending SB report\n  url: " + cyN.url
          + "\n  clickUrl: " + cyN.dDM + "\n  resources: \n");
        for (yx resource : cyN.dDL) {
          resourceNames
              .append("    [")
              .append(resource.dEq.length)
              .append("] ")
              .append(resource.url);
        }
        m.cN(resourceNames.toString());
      }

      // yd.b turns the report into bytes, which aa posts with code 1 to cyT.cyF.
      byte[] serializedReport = yd.b(cyN);
      com.google.android.gms.ads.internal.util.a.c remoteCall = new aa(mContext)
          .a(1, cyT.cyF, null, serializedReport);

      if (m.isEnabled()) {
        // The success log is attached only when logging is on and runs i on bj.cDZ.
        remoteCall.a(new i(this), bj.cDZ);
      }

      // The String result is dropped so callers get a Void future.
      return com.google.android.gms.ads.internal.util.a.n.a(remoteCall,
          (com.google.android.gms.ads.internal.util.a.j<String, Void>) result -> null, ae.cCb);
    }
  }
}
