// Stand-in for another user's phone on the same backend (LinkSocketServer): the app runs once per
// process here, so a second account that takes part in a job (a viewer in the app user's live room,
// the other side of a chat) signs in and sends its requests through this, as its own client would.
// It keeps the live IM pushes and voice invitations the server sends to it; what it does reaches the app's connection
// through the server as any other user's request would.
package com.syvitia.android.im.aidl;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.model.CmdItem;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.model.VoipRoomInfo;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.android.aidlbean.request.AuthRequest;
import com.syvitia.android.aidlbean.request.BaseRequest;
import com.syvitia.android.aidlbean.request.NewInitDataRequest;
import com.syvitia.android.aidlbean.request.NewRegRequest;
import com.syvitia.android.aidlbean.request.Request;
import com.syvitia.android.aidlbean.response.AuthResponse;
import com.syvitia.android.aidlbean.response.NewInitDataResponse;
import com.syvitia.android.aidlbean.response.NewRegResponse;
import com.syvitia.android.aidlbean.response.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OtherDevice {
    private static final List<OtherDevice> devices = new CopyOnWriteArrayList<>();

    public final String account;
    public long uin;
    /** The user name the server gave the account. */
    public String userName;
    private byte[] session;
    /** The room messages (live IM pushes) this device has received. */
    public final List<StudioAddMsg> roomMessages = Collections.synchronizedList(new ArrayList<>());
    /** The voice invitations (pushes on the main connection) this device has received. */
    public final List<VoipRoomInfo> voiceInvites = Collections.synchronizedList(new ArrayList<>());

    private OtherDevice(String account) {
        this.account = account;
    }

    /** Registers a new account on the server from this device and stays signed in. */
    public static OtherDevice register(String account, String nickName, String pwd) throws Exception {
        OtherDevice d = new OtherDevice(account);
        NewRegRequest r = new NewRegRequest();
        r.tAccount.pcBuff = account;
        r.tPwd.pcBuff = pwd;
        r.tNickName.pcBuff = nickName;
        r.pcLanguage = "en";
        r.iRegType = 3;
        NewRegResponse resp = d.send(NetCmd.MM_NewReg, r);
        if (resp.tBaseResponse.iRet != 0) {
            throw new IllegalStateException("register " + account + ": " + resp.tBaseResponse.iRet);
        }
        d.uin = resp.iUin;
        d.userName = resp.tUserInfo.tUserName.pcBuff;
        d.session = resp.sSessionKey;
        devices.add(d);
        return d;
    }

    /** Signs an existing account in on this device. */
    public static OtherDevice login(String account, String pwd) throws Exception {
        OtherDevice d = new OtherDevice(account);
        AuthRequest r = new AuthRequest();
        r.tAccount.pcBuff = account;
        r.tPwd.pcBuff = pwd;
        AuthResponse resp = d.send(NetCmd.MM_Auth, r);
        if (resp.tBaseResponse.iRet != 0) {
            throw new IllegalStateException("login " + account + ": " + resp.tBaseResponse.iRet);
        }
        d.uin = resp.iUin;
        d.userName = resp.tUserInfo.tUserName.pcBuff;
        d.session = resp.sSessionKey;
        devices.add(d);
        return d;
    }

    /** Sends a request as this device's user and returns the server's answer. */
    @SuppressWarnings("unchecked")
    public <T extends Response> T send(NetCmd cmd, Request req) throws Exception {
        if (req.tBaseRequest == null) {
            req.tBaseRequest = new BaseRequest();
        }
        req.tBaseRequest.iUin = uin;
        if (session != null) {
            req.tBaseRequest.sSessionKey = session;
        }
        DataPacket packet = new DataPacket();
        packet.iMMFuncID = cmd.iMMFuncID;
        packet.iRequestCmdID = cmd.iRequestCmdID;
        packet.strRequestStructName = cmd.strRequestStructName;
        packet.iResponseCmdID = cmd.iResponseCmdID;
        packet.strResponseStructName = cmd.strResponseStructName;
        packet.objTemp = req;
        T resp = (T) ShadowLibJavaCallC.server.handle(packet, uin, session);
        ShadowLibJavaCallC.deliverPushes();
        return resp;
    }

    /** The chat messages the server holds for this device's user, as its first sync after sign-in gets them. */
    public List<AddMsg> chatMessages() throws Exception {
        NewInitDataResponse resp = send(NetCmd.MM_NewInitData, new NewInitDataRequest());
        List<AddMsg> out = new ArrayList<>();
        for (CmdItem item : resp.ptCmdList) {
            if (item.iCmdId == 4) {
                out.add((AddMsg) ShadowLibJavaCallC.BufferToObject("AddMsg", item.tCmdBuf.pcBuff));
            }
        }
        return out;
    }

    /** Leaves the live room this device watches: its live connection ends, as the app's does on leaving. */
    public void leaveRoom() {
        ShadowLibJavaCallC.server.leaveRooms(uin);
        ShadowLibJavaCallC.deliverPushes();
    }

    /** Takes a live push for a user signed in on one of the devices; false when none is. */
    static boolean receive(long uin, DataPacket packet) {
        for (OtherDevice d : devices) {
            if (d.uin == uin && packet.objTemp instanceof StudioAddMsg) {
                d.roomMessages.add((StudioAddMsg) packet.objTemp);
                return true;
            }
            if (d.uin == uin && packet.objTemp instanceof VoipRoomInfo) {
                d.voiceInvites.add((VoipRoomInfo) packet.objTemp);
                return true;
            }
        }
        return false;
    }

    /** Devices are gone with the process (the shadow's reset). */
    static void clear() {
        devices.clear();
    }
}
