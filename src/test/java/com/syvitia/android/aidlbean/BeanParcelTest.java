/*
 * Checks that the parcelable beans survive a Parcel round trip. One test puts an AuthRequest and
 * an AuthResponse into a DataPacket, sends it through ParcelableWrapper, and checks that fields of
 * both nested beans come back with their own runtime types. The other test walks every class in
 * the native struct table, fills each one by reflection with distinct values, writes it, reads it
 * back and writes the copy again. It requires the same class, fully consumed data and identical
 * bytes, and gathers all failures into one list so a single run reports every broken bean.
 */
package com.syvitia.android.aidlbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.syvitia.android.aidlbean.constant.JNIStructInitTable;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.AuthRequest;
import com.syvitia.android.aidlbean.request.BaseRequest;
import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The beans the socket service carries across its binder must come back from a Parcel unchanged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeanParcelTest {

    @Test
    public void dataPacketCarriesRequestAndResponseWithTheirOwnTypes() {
        AuthRequest request = new AuthRequest();
        request.tBaseRequest = new BaseRequest();
        request.tBaseRequest.iUin = 42;
        request.tAccount.pcBuff = "user@example.org";
        request.pcDeviceModel = "model";
        AuthResponse response = new AuthResponse();
        response.tBaseResponse = new BaseResponse();
        response.tBaseResponse.iRet = -74;
        response.tBaseResponse.tErrMsg = new SKBuiltinString_t();
        response.tBaseResponse.tErrMsg.pcBuff = "resend";

        DataPacket packet = new DataPacket();
        // The command's ids and struct names are copied into the packet by hand. The bean types
        // put in below are not tied to this command; only carriage of the packet's contents is
        // checked.
        NetCmd cmd = NetCmd.MM_CheckNickName;
        packet.iMMFuncID = cmd.iMMFuncID;
        packet.iRequestCmdID = cmd.iRequestCmdID;
        packet.strRequestStructName = cmd.strRequestStructName;
        packet.iResponseCmdID = cmd.iResponseCmdID;
        packet.strResponseStructName = cmd.strResponseStructName;
        packet.objTemp = request;
        packet.objRespTemp = response;

        // Sent the way LiveJavaCallC hands beans to the socket service: wrapped.
        DataPacket back = (DataPacket) roundTrip(new ParcelableWrapper(packet)).getParcelable();
        assertEquals(cmd.iResponseCmdID, back.iResponseCmdID);
        assertEquals("CheckNickNameResponse", back.strResponseStructName);
        // These casts throw ClassCastException if a nested bean comes back as another type, so
        // they also check that the runtime types travel with the beans.
        AuthRequest requestBack = (AuthRequest) back.objTemp;
        assertEquals(42, requestBack.tBaseRequest.iUin);
        assertEquals("user@example.org", requestBack.tAccount.pcBuff);
        assertEquals("model", requestBack.pcDeviceModel);
        AuthResponse responseBack = (AuthResponse) back.objRespTemp;
        assertEquals(-74, responseBack.tBaseResponse.iRet);
        assertEquals("resend", responseBack.tBaseResponse.tErrMsg.pcBuff);
    }

    /** Every bean of the native struct table, filled in, reads back to the same bytes it wrote. */
    @Test
    public void everyStructBeanReadsBackWhatItWrote() throws Exception {
        List<String> broken = new ArrayList<>();
        int checked = 0;
        for (Class<?> type : JNIStructInitTable.initTableClasses) {
            // Classes that are not Parcelable are skipped, and so are interfaces and abstract
            // classes, which count as abstract and cannot be created.
            if (!Parcelable.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                continue;
            }
            Object bean = filled(type, 0);
            // null means the class has no no-argument constructor; such beans are not counted.
            if (bean == null) {
                continue;
            }
            checked++;
            try {
                Parcel first = Parcel.obtain();
                first.writeParcelable((Parcelable) bean, 0);
                // The bytes are taken before reading, so they can be compared with the bytes the
                // copy writes.
                byte[] written = first.marshall();
                first.setDataPosition(0);
                Parcelable read = first.readParcelable(type.getClassLoader());
                // A reader that consumes fewer bytes than the writer produced leaves the position
                // short of the size, and the bean fails here.
                boolean consumed = first.dataPosition() == first.dataSize();
                first.recycle();
                Parcel second = Parcel.obtain();
                second.writeParcelable(read, 0);
                byte[] rewritten = second.marshall();
                second.recycle();
                // Comparing the copy's written bytes catches fields the reader drops or reads into
                // the wrong place, since the copy would then write different bytes.
                if (read == null || read.getClass() != type || !consumed || !java.util.Arrays.equals(written, rewritten)) {
                    broken.add(type.getSimpleName());
                }
            } catch (RuntimeException e) {
                // Recording the exception and going on lets one failing bean be reported without
                // hiding the others.
                broken.add(type.getSimpleName() + " (" + e + ")");
            }
        }
        // Guards against the loop silently skipping nearly every class: more than 400 beans must
        // actually be checked.
        assertTrue(checked > 400);
        assertEquals("beans whose Parcel form does not read back", new ArrayList<String>(), broken);
    }

    private static ParcelableWrapper roundTrip(ParcelableWrapper wrapper) {
        Parcel parcel = Parcel.obtain();
        // The wrapper is written directly rather than through writeParcelable, so no class name
        // comes first, and CREATOR reads it back to match.
        wrapper.writeToParcel(parcel, 0);
        // Without rewinding, the read would start at the end of the written data.
        parcel.setDataPosition(0);
        ParcelableWrapper back = ParcelableWrapper.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    /** An instance with every public field set to a value that differs from its default. */
    private static Object filled(Class<?> type, int depth) throws Exception {
        Constructor<?> constructor;
        try {
            constructor = type.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            return null;
        }
        constructor.setAccessible(true);
        Object bean = constructor.newInstance();
        // n runs across the whole class hierarchy, so every field gets its own value: fields int
        // a, String b, long c get 1, "v2" and 1003.
        int n = 1;
        // Walks superclasses up to Object so inherited public fields are filled too; the class's
        // own fields are numbered first.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Private, static and final fields keep whatever the constructor gave them.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !Modifier.isPublic(mod)) {
                    continue;
                }
                Object value = valueFor(field.getType(), n++, depth);
                // null comes back for types valueFor does not handle, and those fields keep their
                // constructed value.
                if (value != null) {
                    field.set(bean, value);
                }
            }
        }
        return bean;
    }

    private static Object valueFor(Class<?> t, int n, int depth) throws Exception {
        if (t == int.class || t == Integer.class) return n;
        if (t == long.class || t == Long.class) return 1000L + n;
        if (t == short.class) return (short) n;
        if (t == byte.class) return (byte) n;
        if (t == float.class) return n + 0.5f;
        if (t == double.class) return n + 0.25;
        if (t == boolean.class) return true;
        if (t == String.class) return "v" + n;
        if (t == byte[].class) return new byte[] {(byte) n, 2, 3};
        if (t == int[].class) return new int[] {n, 7};
        if (t == long[].class) return new long[] {n, 7L};
        // Depth 0 is the top bean, so nesting reaches at most three levels below it. Deeper
        // Parcelable fields stay unset, which also stops a bean that holds its own type from
        // recursing without end.
        if (depth < 3 && Parcelable.class.isAssignableFrom(t) && !Modifier.isAbstract(t.getModifiers())) {
            return filled(t, depth + 1);
        }
        if (depth < 3 && t.isArray() && Parcelable.class.isAssignableFrom(t.getComponentType())) {
            Object element = filled(t.getComponentType(), depth + 1);
            // An element class without a no-argument constructor gives an empty array instead of
            // null; otherwise the array holds a single filled element.
            Object array = Array.newInstance(t.getComponentType(), element == null ? 0 : 1);
            if (element != null) {
                Array.set(array, 0, element);
            }
            return array;
        }
        return null;
    }
}
