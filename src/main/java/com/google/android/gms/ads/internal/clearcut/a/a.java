/*
 * Defines nested message classes that write themselves out, report their encoded size and read
 * themselves back, following the protocol buffer wire format. e is the outermost message and
 * contains a_2, c, d and f; a_2 holds a list of g, g holds an h, and c, d, e and h each hold an f.
 * Each class has three methods that cover the same field numbers: a(xx) writes every non-null
 * field in field-number order and then calls the inherited writer, yv() adds up the sizes of those
 * same fields, and b(xw) reads tags in a loop until it sees 0 or the inherited handler declines a
 * tag. A tag in b is the field number times eight plus the wire type, so case 72 is field 9 as a
 * varint and case 82 is field 10 as a length-delimited value. Repeated fields grow by allocating a
 * new array and copying the old entries, so a parse appends to what the object already holds.
 */
package com.google.android.gms.ads.internal.clearcut.a;

import com.google.android.gms.ads.internal.clearcut.GmaSdk;
import com.google.android.gms.internal.ads.xw;
import com.google.android.gms.internal.ads.xx;
import com.google.android.gms.internal.ads.xy;
import com.google.android.gms.internal.ads.yc;
import com.google.android.gms.internal.ads.yd;
import com.google.android.gms.internal.ads.yh;
import com.google.android.gms.internal.ads.zzawd;

import java.io.IOException;

/**
 * Holds only the nested static message classes and has no state of its own.
 */
public final class a {

  /**
   * Outermost message, with fields 9 through 18; its nested messages c, d, f and a_2 are written
   * and read through the same three methods.
   */
  public static final class e extends xy<e> {

    public Integer cmU = null;
    public String eventId = null;
    public Integer cmV = null;
    public GmaSdk.EnumBoolean cmW = null;
    public f cmX = null;
    /**
     * Repeated 64-bit values of field 14; b(xw) never writes into this array and always assigns a
     * newly built one.
     */
    public long[] cmY = yh.dDa;
    public c cmZ = null;
    public d cna = null;
    public GmaSdk.Network cnb = null;
    public a_2 cnc = null;

    public e() {
      this.dCM = null;
      this.dCV = -1;
    }

    /**
     * Writes each field only when it is set, so null means "absent" and nothing is emitted for it.
     */
    @Override
    public final void a(xx output) throws IOException {
      if (cmU != null) {
        output.bi(9, cmU);
      }
      if (eventId != null) {
        output.j(10, eventId);
      }
      if (cmV != null) {
        // Writes the tag for field 11 with wire type 0 and then the value as a separate call; yv()
        // counts these as the tag 88 plus the value, so both places must stay in step.
        output.bh(11, 0);
        output.hd(cmV);
      }
      if (this.cmW != null) {
        if (this.cmW != null) {
          output.bi(12, this.cmW.getNumber());
        }
      }
      if (cmX != null) {
        output.a(13, cmX);
      }
      // Writes one tag per element, the unpacked form; an empty array writes nothing, the same as
      // a null one.
      if (cmY != null && cmY.length > 0) {
        for (int i = 0; i < cmY.length; i++) {
          output.l(14, cmY[i]);
        }
      }
      if (cmZ != null) {
        output.a(15, cmZ);
      }
      if (cna != null) {
        output.a(16, cna);
      }
      if (cnb != null) {
        output.e(17, cnb);
      }
      if (cnc != null) {
        output.a(18, cnc);
      }
      // Inherited content goes out after every known field, and yv() starts from super.yv() so
      // that this extra content is counted in the size.
      super.a(output);
    }

    /**
     * Must count exactly what a(xx) writes; if a field is added to one method but not the other,
     * the size reported for this message no longer matches its bytes.
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cmU != null) {
        computeSize += xx.bm(9, cmU);
      }
      if (eventId != null) {
        computeSize += xx.k(10, eventId);
      }
      if (cmV != null) {
        // 88 is 11 × 8 + 0, the tag that a(xx) writes for field 11, so the size is the length of
        // that tag plus the length of the value.
        computeSize += xx.gJ(88) + xx.gJ(cmV);
      }
      if (this.cmW != null) {
        if (this.cmW != null) {
          computeSize += xx.bm(12, this.cmW.getNumber());
        }
      }
      if (cmX != null) {
        computeSize += xx.b(13, cmX);
      }
      if (cmY != null && cmY.length > 0) {
        int total = 0;
        for (int i = 0; i < cmY.length; i++) {
          total += xx.aA(cmY[i]);
        }
        // Each element has its own tag 112, which fits in one byte because it is below 128; three
        // elements therefore add their three value sizes plus 3.
        computeSize = computeSize + total + (cmY.length * 1);
      }
      if (cmZ != null) {
        computeSize += xx.b(15, cmZ);
      }
      if (cna != null) {
        computeSize += xx.b(16, cna);
      }
      if (cnb != null) {
        computeSize += zzawd.c(17, cnb);
      }
      if (cnc != null) {
        computeSize += xx.b(18, cnc);
      }
      return computeSize;
    }

    /**
     * Each tag is handled as it arrives; a scalar field seen twice keeps the later value, a nested
     * message seen twice is read into the same object, and repeated fields accumulate.
     */
    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        int count;
        int position;
        switch (tag) {
          // Tag 0 ends the loop and returns the message as read so far.
          case 0:
            return this;
          case 72:
            cmU = input.KT();
            break;
          case 82:
            eventId = input.readString();
            break;
          case 88:
            cmV = input.KT();
            break;
          // Field 12 as a varint; only 0, 1 and 1000 are turned into an EnumBoolean constant.
          case 96:
            // Unrecognized values are rewound and kept as an unknown field.
            position = input.dCI - 0;
            int value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                cmW = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 106:
            // A nested message is created only on first sight; a later field 13 is read into the
            // existing f, not into a fresh one.
            if (cmX == null) {
              cmX = new f();
            }
            input.a(cmX);
            break;
          // Field 14 in unpacked form; the count from yh.b sizes the new array, for example 2
          // existing values plus a count of 3 gives an array of 5.
          case 112:
            count = yh.b(input, 112);
            int length = cmY == null ? 0 : cmY.length;
            long[] values = new long[(length + count)];
            if (length != 0) {
              System.arraycopy(cmY, 0, values, 0, length);
            }
            // Between elements the repeated tag is consumed with KB(), but after the last element
            // it is not, so the outer loop reads the next tag itself.
            while (length < values.length - 1) {
              values[length] = input.KU();
              input.KB();
              length++;
            }
            values[length] = input.KU();
            this.cmY = values;
            break;
          // Field 14 in packed form (14 × 8 + 2); the length prefix sets a read limit, and the
          // values inside it are walked once to count them and then read a second time into the
          // array.
          case 114:
            int limit = input.gk(input.KT());
            position = input.dCI - 0;
            count = 0;
            // Each KU() call skips one value until MK() reports nothing left before the limit,
            // which gives the element count.
            while (input.MK() > 0) {
              input.KU();
              count++;
            }
            // Rewinds to the first packed value so the second pass reads the same values into the
            // array that was just sized.
            input.hb(position);
            length = cmY == null ? 0 : cmY.length;
            values = new long[(length + count)];
            if (length != 0) {
              System.arraycopy(cmY, 0, values, 0, length);
            }
            while (length < values.length) {
              values[length] = input.KU();
              length++;
            }
            cmY = values;
            // Restores the limit returned by gk, so that reading goes on past the packed block.
            input.gl(limit);
            break;
          case 122:
            if (cmZ == null) {
              cmZ = new c();
            }
            input.a(cmZ);
            break;
          case 130:
            if (cna == null) {
              cna = new d();
            }
            input.a(cna);
            break;
          // Field 17, read with GmaSdk.Network.xY(), and written in a(xx) through output.e under
          // the same number.
          case 138:
            cnb = input.a(GmaSdk.Network.xY());
            break;
          case 146:
            if (cnc == null) {
              cnc = new a_2();
            }
            input.a(cnc);
            break;
          // A false result from the inherited handler stops parsing and returns the message as
          // read so far.
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 7 through 17, among them two repeated fields: cmw holds AdFormat values
   * under field 11 and cmC holds g messages under field 17.
   */
  public static final class a_2 extends xy<a_2> {

    public Integer cms = null;
    public GmaSdk.EnumBoolean cmt = null;
    public GmaSdk.b cmu = null;
    public b cmv = null;
    public GmaSdk.AdFormat[] cmw = new GmaSdk.AdFormat[0];
    public GmaSdk.c cmx = null;
    public GmaSdk.h cmy = null;
    public GmaSdk.g cmz = null;
    public GmaSdk.e cmA = null;
    public GmaSdk.f cmB = null;
    /**
     * Starts as the shared array from g.yw(); parsing replaces it with a new array and never
     * writes into the shared one.
     */
    public g[] cmC = g.yw();

    public a_2() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cms != null) {
        output.bi(7, cms);
      }
      if (this.cmt != null) {
        if (this.cmt != null) {
          output.bi(8, this.cmt.getNumber());
        }
      }
      if (cmu != null) {
        output.e(9, cmu);
      }
      if (cmv != null) {
        output.a(10, cmv);
      }
      // Null elements are skipped here and in yv(), so they take up no bytes and the size stays
      // consistent with the output.
      if (cmw != null && cmw.length > 0) {
        for (int i = 0; i < cmw.length; i++) {
          GmaSdk.AdFormat format = cmw[i];
          if (format != null) {
            output.e(11, format);
          }
        }
      }
      if (cmx != null) {
        output.e(12, cmx);
      }
      if (cmy != null) {
        output.e(13, cmy);
      }
      if (cmz != null) {
        output.e(14, cmz);
      }
      if (cmA != null) {
        output.e(15, cmA);
      }
      if (cmB != null) {
        output.e(16, cmB);
      }
      // Each non-null g is written as its own field 17 entry, one after another.
      if (cmC != null && cmC.length > 0) {
        for (int i = 0; i < cmC.length; i++) {
          g entry = cmC[i];
          if (entry != null) {
            output.a(17, entry);
          }
        }
      }
      super.a(output);
    }

    /**
     * Counts the same fields and skips the same null array elements as a(xx), beginning with the
     * inherited size.
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cms != null) {
        computeSize += xx.bm(7, cms);
      }
      if (this.cmt != null) {
        if (this.cmt != null) {
          computeSize += xx.bm(8, this.cmt.getNumber());
        }
      }
      if (cmu != null) {
        computeSize += zzawd.c(9, cmu);
      }
      if (cmv != null) {
        computeSize += xx.b(10, cmv);
      }
      if (cmw != null && cmw.length > 0) {
        for (int i = 0; i < cmw.length; i++) {
          GmaSdk.AdFormat format = cmw[i];
          if (format != null) {
            computeSize += zzawd.c(11, format);
          }
        }
      }
      if (cmx != null) {
        computeSize += zzawd.c(12, cmx);
      }
      if (cmy != null) {
        computeSize += zzawd.c(13, cmy);
      }
      if (cmz != null) {
        computeSize += zzawd.c(14, cmz);
      }
      if (cmA != null) {
        computeSize += zzawd.c(15, cmA);
      }
      if (cmB != null) {
        computeSize += zzawd.c(16, cmB);
      }
      if (cmC != null && cmC.length > 0) {
        for (int i = 0; i < cmC.length; i++) {
          g entry = cmC[i];
          if (entry != null) {
            computeSize += xx.b(17, entry);
          }
        }
      }
      return computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        int value;
        int position;
        switch (tag) {
          case 0:
            return this;
          // Field 7 as a varint; values 0 to 9 are stored as a plain Integer, and any other value
          // throws, which sends control to the catch block that rewinds it.
          case 56:
            // Unrecognized values are rewound and kept as an unknown field.
            position = input.dCI - 0;
            try {
              value = input.KT();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                  cms = value;
                  break;
                default:
                  throw new IllegalArgumentException(value + " is not a valid enum " + "AdInitiater");
              }
            } catch (IllegalArgumentException e) {
              // Rewinds to before the value and gives the whole field to the inherited handler
              // instead of storing it.
              input.hb(position);
              a(input, tag);
              break;
            }
            break;
          // Field 8; only 0, 1 and 1000 become an EnumBoolean, and the rest are rewound the same
          // way.
          case 64:
            position = input.dCI - 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmt = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 74:
            cmu = input.a(GmaSdk.b.xY());
            break;
          // A second field 10 is read into the existing b rather than a new one.
          case 82:
            if (cmv == null) {
              cmv = new b();
            }
            input.a(cmv);
            break;
          // Field 11; the new entries are appended after the existing ones, so one entry plus a
          // count of 2 gives an array of 3 whose first slot is copied.
          case 90:
            value = yh.b(input, 90);
            int length = cmw == null ? 0 : cmw.length;
            GmaSdk.AdFormat[] formats = new GmaSdk.AdFormat[(value + length)];
            if (length != 0) {
              System.arraycopy(cmw, 0, formats, 0, length);
            }
            // Reads each element and its following tag except the last, whose trailing tag is left
            // for the outer loop.
            while (length < formats.length - 1) {
              formats[length] = input.a(GmaSdk.AdFormat.xY());
              input.KB();
              length++;
            }
            formats[length] = input.a(GmaSdk.AdFormat.xY());
            cmw = formats;
            break;
          case 98:
            cmx = input.a(GmaSdk.c.xY());
            break;
          case 106:
            cmy = input.a(GmaSdk.h.xY());
            break;
          case 114:
            cmz = input.a(GmaSdk.g.xY());
            break;
          case 122:
            cmA = input.a(GmaSdk.e.xY());
            break;
          case 130:
            cmB = input.a(GmaSdk.f.xY());
            break;
          // Field 17; each appended slot gets a new g before it is read, and the earlier entries
          // are kept by the copy.
          case 138:
            value = yh.b(input, 138);
            length = cmC == null ? 0 : cmC.length;
            g[] entries = new g[(value + length)];
            if (length != 0) {
              System.arraycopy(cmC, 0, entries, 0, length);
            }
            while (length < entries.length - 1) {
              entries[length] = new g();
              input.a(entries[length]);
              input.KB();
              length++;
            }
            entries[length] = new g();
            input.a(entries[length]);
            cmC = entries;
            break;
          // Any tag not listed here goes to the inherited handler, and a false result ends
          // parsing.
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 1 through 5: a string, a repeated AdFormat list and three EnumBoolean
   * fields.
   */
  public static final class b extends xy<b> {

    public String cmD = null;
    public GmaSdk.AdFormat[] cmE = new GmaSdk.AdFormat[0];
    public GmaSdk.EnumBoolean cmF = null;
    public GmaSdk.EnumBoolean cmG = null;
    public GmaSdk.EnumBoolean cmH = null;

    public b() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cmD != null) {
        output.j(1, cmD);
      }
      // One field 2 entry is written per non-null element, and the null elements are dropped.
      if (cmE != null && cmE.length > 0) {
        for (int i = 0; i < cmE.length; i++) {
          GmaSdk.AdFormat format = cmE[i];
          if (format != null) {
            output.e(2, format);
          }
        }
      }
      if (this.cmF != null) {
        if (this.cmF != null) {
          output.bi(3, this.cmF.getNumber());
        }
      }
      if (this.cmG != null) {
        if (this.cmG != null) {
          output.bi(4, this.cmG.getNumber());
        }
      }
      if (this.cmH != null) {
        if (this.cmH != null) {
          output.bi(5, this.cmH.getNumber());
        }
      }
      super.a(output);
    }

    /**
     * Starts from the inherited size and adds one term per field that a(xx) would write.
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cmD != null) {
        computeSize += xx.k(1, cmD);
      }
      if (cmE != null && cmE.length > 0) {
        for (int i = 0; i < cmE.length; i++) {
          GmaSdk.AdFormat format = cmE[i];
          if (format != null) {
            computeSize += zzawd.c(2, format);
          }
        }
      }
      if (this.cmF != null) {
        if (this.cmF != null) {
          computeSize += xx.bm(3, this.cmF.getNumber());
        }
      }
      if (this.cmG != null) {
        if (this.cmG != null) {
          computeSize += xx.bm(4, this.cmG.getNumber());
        }
      }
      if (this.cmH != null) {
        if (this.cmH != null) {
          computeSize += xx.bm(5, this.cmH.getNumber());
        }
      }
      return computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        int value;
        int position;
        switch (tag) {
          case 0:
            return this;
          // Field 1 as a length-delimited string; a later occurrence replaces the earlier one.
          case 10:
            cmD = input.readString();
            break;
          // Field 2 uses the same append-and-grow steps as the other repeated fields: copy, read
          // count − 1 elements each followed by a tag, then read the last one.
          case 18:
            value = yh.b(input, 18);
            int length = cmE == null ? 0 : cmE.length;
            GmaSdk.AdFormat[] formats = new GmaSdk.AdFormat[(value + length)];
            if (length != 0) {
              System.arraycopy(cmE, 0, formats, 0, length);
            }
            while (length < formats.length - 1) {
              formats[length] = input.a(GmaSdk.AdFormat.xY());
              input.KB();
              length++;
            }
            formats[length] = input.a(GmaSdk.AdFormat.xY());
            cmE = formats;
            break;
          // Fields 3, 4 and 5 are decoded the same way; each accepts only 0, 1 or 1000, and an
          // unaccepted value is rewound to its saved position.
          case 24:
            // Unrecognized values are rewound and kept as an unknown field.
            position = input.dCI - 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmF = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 32:
            position = input.dCI - 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmG = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 40:
            position = input.dCI - 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmH = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 5 through 20; most are optional integers or values read through a GmaSdk
   * xY() call, and field 11 is a nested h.
   */
  public static final class g extends xy<g> {

    /**
     * Shared empty array that yw() returns as the default for arrays of g, created once on first
     * use.
     */
    private static volatile g[] cng;
    public GmaSdk.q cnh = null;
    public GmaSdk.s cni = null;
    public GmaSdk.t cnj = null;
    public GmaSdk.u cnk = null;
    public GmaSdk.p cnl = null;
    public GmaSdk.r cnm = null;
    public h cnn = null;
    public Integer cno = null;
    public Integer cnp = null;
    public GmaSdk.m cnq = null;
    public Integer cnr = null;
    public Integer cns = null;
    public Integer cnu = null;
    public Integer cnv = null;
    public Integer cnw = null;
    public Long cnx = null;

    /**
     * Checks twice: once without the lock for speed and once under it, so that threads racing on
     * the first call still create only one array, and the volatile field makes the assigned array
     * visible to the other threads.
     */
    public static g[] yw() {
      if (cng == null) {
        synchronized (yc.dCU) {
          if (cng == null) {
            cng = new g[0];
          }
        }
      }
      return cng;
    }

    public g() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cnh != null) {
        output.e(5, cnh);
      }
      if (cni != null) {
        output.e(6, cni);
      }
      if (cnj != null) {
        output.e(7, cnj);
      }
      if (cnk != null) {
        output.e(8, cnk);
      }
      if (cnl != null) {
        output.e(9, cnl);
      }
      if (cnm != null) {
        output.e(10, cnm);
      }
      // The nested h is written as field 11 and read from tag 90, which is 11 × 8 + 2.
      if (cnn != null) {
        output.a(11, cnn);
      }
      if (cno != null) {
        output.bi(12, cno);
      }
      if (cnp != null) {
        output.bi(13, cnp);
      }
      if (cnq != null) {
        output.e(14, cnq);
      }
      if (cnr != null) {
        output.bi(15, cnr);
      }
      if (cns != null) {
        output.bi(16, cns);
      }
      if (cnu != null) {
        output.bi(17, cnu);
      }
      if (cnv != null) {
        output.bi(18, cnv);
      }
      if (cnw != null) {
        output.bi(19, cnw);
      }
      // Field 20 is the only 64-bit scalar here; it is written with l and sized with p, unlike the
      // integer fields, which use bi and bm.
      if (cnx != null) {
        output.l(20, cnx.longValue());
      }
      super.a(output);
    }

    /**
     * The last field returns early with its size added; the result is the same as adding it and
     * falling through.
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cnh != null) {
        computeSize += zzawd.c(5, cnh);
      }
      if (cni != null) {
        computeSize += zzawd.c(6, cni);
      }
      if (cnj != null) {
        computeSize += zzawd.c(7, cnj);
      }
      if (cnk != null) {
        computeSize += zzawd.c(8, cnk);
      }
      if (cnl != null) {
        computeSize += zzawd.c(9, cnl);
      }
      if (cnm != null) {
        computeSize += zzawd.c(10, cnm);
      }
      if (cnn != null) {
        computeSize += xx.b(11, cnn);
      }
      if (cno != null) {
        computeSize += xx.bm(12, cno);
      }
      if (cnp != null) {
        computeSize += xx.bm(13, cnp);
      }
      if (cnq != null) {
        computeSize += zzawd.c(14, cnq);
      }
      if (cnr != null) {
        computeSize += xx.bm(15, cnr);
      }
      if (cns != null) {
        computeSize += xx.bm(16, cns);
      }
      if (cnu != null) {
        computeSize += xx.bm(17, cnu);
      }
      if (cnv != null) {
        computeSize += xx.bm(18, cnv);
      }
      if (cnw != null) {
        computeSize += xx.bm(19, cnw);
      }
      if (cnx != null) {
        return computeSize + xx.p(20, cnx.longValue());
      }
      return computeSize;
    }

    /**
     * Integer fields use varint tags (for example 96 is 12 × 8), and the GmaSdk values use
     * length-delimited tags (for example 42 is 5 × 8 + 2).
     */
    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        switch (tag) {
          case 0:
            return this;
          case 42:
            cnh = input.a(GmaSdk.q.xY());
            break;
          case 50:
            cni = input.a(GmaSdk.s.xY());
            break;
          case 58:
            cnj = input.a(GmaSdk.t.xY());
            break;
          case 66:
            cnk = input.a(GmaSdk.u.xY());
            break;
          case 74:
            cnl = input.a(GmaSdk.p.xY());
            break;
          case 82:
            cnm = input.a(GmaSdk.r.xY());
            break;
          case 90:
            if (cnn == null) {
              cnn = new h();
            }
            input.a(cnn);
            break;
          case 96:
            cno = input.KT();
            break;
          case 104:
            cnp = input.KT();
            break;
          case 114:
            cnq = input.a(GmaSdk.m.xY());
            break;
          case 120:
            cnr = input.KT();
            break;
          case 128:
            cns = input.KT();
            break;
          case 136:
            cnu = input.KT();
            break;
          case 144:
            cnv = input.KT();
            break;
          case 152:
            cnw = input.KT();
            break;
          // Tag 160 is 20 × 8, field 20 as a varint, read as a 64-bit value into cnx.
          case 160:
            cnx = input.KU();
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 1 through 4: a nested f, an EnumBoolean, a VideoError value and an m
   * value.
   */
  public static final class h extends xy<h> {

    public f cny = null;
    public GmaSdk.EnumBoolean cnz = null;
    public GmaSdk.VideoError cnA = null;
    public GmaSdk.m cnB = null;

    public h() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cny != null) {
        output.a(1, cny);
      }
      if (this.cnz != null) {
        if (this.cnz != null) {
          output.bi(2, this.cnz.getNumber());
        }
      }
      if (cnA != null) {
        output.e(3, cnA);
      }
      if (cnB != null) {
        output.e(4, cnB);
      }
      super.a(output);
    }

    /**
     * Adds sizes in the same field order that a(xx) writes, and returns early once the last field
     * is counted.
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cny != null) {
        computeSize += xx.b(1, cny);
      }
      if (this.cnz != null) {
        if (this.cnz != null) {
          computeSize += xx.bm(2, this.cnz.getNumber());
        }
      }
      if (cnA != null) {
        computeSize += zzawd.c(3, cnA);
      }
      if (cnB != null) {
        return computeSize + zzawd.c(4, cnB);
      }
      return computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        int value;
        switch (tag) {
          case 0:
            return this;
          // A repeated field 1 is read into the same f object once one exists.
          case 10:
            if (cny == null) {
              cny = new f();
            }
            input.a(cny);
            break;
          // Field 2; 0, 1 and 1000 become an EnumBoolean, and any other value is rewound to the
          // saved position so the whole field can be read again.
          case 16:
            // Unrecognized values are rewound and kept as an unknown field.
            int position = input.dCI + 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                cnz = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 26:
            cnA = input.a(GmaSdk.VideoError.xY());
            break;
          case 34:
            cnB = input.a(GmaSdk.m.xY());
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 5 through 8: a Platform value, a nested f and two strings.
   */
  public static final class d extends xy<d> {

    public GmaSdk.Device.Platform cmQ = null;
    public f cmR = null;
    public String cmS = null;
    public String cmT = null;

    public d() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      // The Platform value is written as a plain varint of its number, the same way as the
      // EnumBoolean fields elsewhere.
      if (this.cmQ != null) {
        if (this.cmQ != null) {
          output.bi(5, this.cmQ.getNumber());
        }
      }
      if (cmR != null) {
        output.a(6, cmR);
      }
      if (cmS != null) {
        output.j(7, cmS);
      }
      if (cmT != null) {
        output.j(8, cmT);
      }
      super.a(output);
    }

    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (this.cmQ != null) {
        if (this.cmQ != null) {
          computeSize += xx.bm(5, this.cmQ.getNumber());
        }
      }
      if (cmR != null) {
        computeSize += xx.b(6, cmR);
      }
      if (cmS != null) {
        computeSize += xx.k(7, cmS);
      }
      if (cmT != null) {
        return computeSize + xx.k(8, cmT);
      }
      return computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        switch (tag) {
          case 0:
            return this;
          // Field 5; only 0, 1 and 2 are turned into a Platform, and any other number is rewound
          // and kept through the inherited handler.
          case 40:
            // Unrecognized values are rewound and kept as an unknown field.
            int position = input.dCI + 0;
            int value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 2:
                cmQ = GmaSdk.Device.Platform.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          // Tag 50 is 6 × 8 + 2; the nested f is created once and reused if field 6 repeats.
          case 50:
            if (cmR == null) {
              cmR = new f();
            }
            input.a(cmR);
            break;
          case 58:
            cmS = input.readString();
            break;
          case 66:
            cmT = input.readString();
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Message with fields 1 through 8: a string, an m value, two integers, a nested f and three
   * EnumBoolean fields.
   */
  public static final class c extends xy<c> {

    public String cmI = null;
    public GmaSdk.m cmJ = null;
    public Integer cmK = null;
    public f cmL = null;
    public Integer cmM = null;
    public GmaSdk.EnumBoolean cmN = null;
    public GmaSdk.EnumBoolean cmO = null;
    public GmaSdk.EnumBoolean cmP = null;

    public c() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cmI != null) {
        output.j(1, cmI);
      }
      if (cmJ != null) {
        output.e(2, cmJ);
      }
      if (cmK != null) {
        output.bi(3, cmK);
      }
      if (cmL != null) {
        output.a(4, cmL);
      }
      if (cmM != null) {
        output.bi(5, cmM);
      }
      if (this.cmN != null) {
        if (this.cmN != null) {
          output.bi(6, this.cmN.getNumber());
        }
      }
      if (this.cmO != null) {
        if (this.cmO != null) {
          output.bi(7, this.cmO.getNumber());
        }
      }
      if (this.cmP != null) {
        if (this.cmP != null) {
          output.bi(8, this.cmP.getNumber());
        }
      }
      super.a(output);
    }

    /**
     * Covers all eight fields in order with the same null checks as a(xx).
     */
    @Override
    public final int yv() {
      int computeSize = super.yv() + 0;
      if (cmI != null) {
        computeSize += xx.k(1, cmI);
      }
      if (cmJ != null) {
        computeSize += zzawd.c(2, cmJ);
      }
      if (cmK != null) {
        computeSize += xx.bm(3, cmK);
      }
      if (cmL != null) {
        computeSize += xx.b(4, cmL);
      }
      if (cmM != null) {
        computeSize += xx.bm(5, cmM);
      }
      if (this.cmN != null) {
        if (this.cmN != null) {
          computeSize += xx.bm(6, this.cmN.getNumber());
        }
      }
      if (this.cmO != null) {
        if (this.cmO != null) {
          computeSize += xx.bm(7, this.cmO.getNumber());
        }
      }
      if (this.cmP != null) {
        if (this.cmP != null) {
          computeSize += xx.bm(8, this.cmP.getNumber());
        }
      }
      return computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        int value;
        int position;
        switch (tag) {
          case 0:
            return this;
          case 10:
            cmI = input.readString();
            break;
          case 18:
            cmJ = input.a(GmaSdk.m.xY());
            break;
          case 24:
            cmK = input.KT();
            break;
          // Tag 34 is 4 × 8 + 2; a repeated field 4 is read into the existing f rather than
          // replacing it.
          case 34:
            if (cmL == null) {
              cmL = new f();
            }
            input.a(cmL);
            break;
          case 40:
            cmM = input.KT();
            break;
          // Fields 6, 7 and 8 each accept only 0, 1 or 1000; any other value goes back through hb
          // and then to the inherited handler.
          case 48:
            // Unrecognized values are rewound and kept as an unknown field.
            position = input.dCI + 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmN = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 56:
            position = input.dCI + 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmO = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          case 64:
            position = input.dCI + 0;
            value = input.KT();
            switch (value) {
              case 0:
              case 1:
              case 1000:
                this.cmP = GmaSdk.EnumBoolean.forNumber(value);
                break;
              default:
                input.hb(position);
                a(input, tag);
                continue;
            }
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }

  /**
   * Smallest message here, with three optional integer fields numbered 1, 2 and 3, and it is
   * nested inside several of the other classes.
   */
  public static final class f extends xy<f> {

    public Integer cnd = null;
    public Integer cne = null;
    public Integer cnf = null;

    public f() {
      this.dCM = null;
      this.dCV = -1;
    }

    @Override
    public final void a(xx output) throws IOException {
      if (cnd != null) {
        output.bi(1, cnd);
      }
      if (cne != null) {
        output.bi(2, cne);
      }
      if (cnf != null) {
        output.bi(3, cnf);
      }
      super.a(output);
    }

    @Override
    public final int yv() {
      // Holds the size of field 3 apart from the running total; it stays 0 when cnf is null, so
      // the sum is unchanged in that case.
      int i = 0;
      int computeSize = super.yv() + 0;
      if (cnd != null) {
        computeSize += xx.bm(1, cnd);
      }
      if (cne != null) {
        computeSize += xx.bm(2, cne);
      }
      if (cnf != null) {
        i = xx.bm(3, cnf.intValue());
      }
      return i + computeSize;
    }

    @Override
    public final yd b(xw input) throws IOException {
      while (true) {
        int tag = input.KB();
        switch (tag) {
          case 0:
            return this;
          // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; a repeated tag overwrites the
          // earlier value.
          case 8:
            cnd = input.KT();
            break;
          case 16:
            cne = input.KT();
            break;
          case 24:
            cnf = input.KT();
            break;
          default:
            if (super.a(input, tag)) {
              break;
            }
            return this;
        }
      }
    }
  }
}
