/*
 * A Binder callback that the socket service calls into, running on binder threads. It forwards
 * send results to LiveImManager, answers network-type and sync-key queries, passes 401 errors to
 * the login module, and reports exception text through ACRA. Connection status changes are posted
 * to the UI thread as a ConnectTask. Server pushes with command 300104 are parsed on a single
 * background thread and then dispatched on the UI thread. The remaining callbacks have empty
 * bodies and ignore their calls.
 */
package com.syvitia.app.live.core.api.jni;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import bolts.Task;

import com.syvitia.android.aidlbean.ISocketCallBack;
import com.syvitia.android.aidlbean.model.StudioAddMsg;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.app.common.model.CatchedException;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.im.ConnectTask;
import com.syvitia.app.live.core.im.LiveImManager;
import com.syvitia.app.live.core.im.BroadMsgDispatchContinuation;
import com.syvitia.app.live.core.im.BroadMsgParseTask;
import com.syvitia.app.live.core.im.UnparsedBroadMsgTask;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.syncData.SyncKeyUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.NetworkUtil;

import org.acra.ACRA;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unused")
public class LiveSocketCallback extends ISocketCallBack.Stub {
	private static final String TAG = "LiveSocketCallback";
	// Room pushes are parsed one at a time, so they reach the UI thread in the order they came.
	private static final ExecutorService pushExecutor = Executors.newSingleThreadExecutor();

	@Override
	public void N2A_SendDataPacket(int nResult, String configName,
			String callbackConfigName, DataPacket data) {

		// Only delegates; the result handling lives in LiveImManager.
		LiveImManager.getInstance().N2A_SendDataPacket(nResult, configName,
				callbackConfigName, data);
	}

	@Override
	public int N2A_GetUINetType() {
		// Computed from the application context kept in LiveModule, and returned to the service as
		// an int network type.
		return NetworkUtil.getNetworkType(LiveModule.getInstance().mContext);
	}

	@Override
	public void N2A_RecvError(int errType, String errMsg, long timeStamp) {
		// Only error type 401 is forwarded, to the login service's notifyLoginResult. Other errors
		// are ignored.
		if (errType == 401) {
			ModuleManager.getInstance().getLoginModule().notifyLoginResult(errType);
		}
	}

	/**
	 * Empty bodies here and below mean these notifications from the service have no effect on the
	 * app side.
	 */
	@Override
	public void N2A_BaseResponseError(int nErrCode, long timeStamp) {
	}

	@Override
	public int[] N2A_GetLastCurrSyncKey(int[] vtLastCurrSyncKey) {
		// The keys the service passes in go to SyncKeyUtil, and the array it returns is sent back
		// as the current keys.
		return SyncKeyUtil.getCurrKeys(vtLastCurrSyncKey);
	}

	@Override
	public void N2A_DirectSendRecv(String pcReceiver, String pcMsg) {
	}

	@Override
	public void N2A_SrvLog(String tag, String log, String date)
			throws RemoteException {
	}

	@Override
	public void N2A_OnTimer(int timeStamp) {
	}

	@Override
	public void N2A_Notify(long iMsgId) {
	}

	@Override
	public void N2A_SyncSetting(int iSetId, String private_key, int[] vtGroup,
			int[] vtUserlist) {
	}

	@Override
	public void N2A_NewSyncCheck(long Checkserial) {
	}

	@Override
	public void N2A_NewSyncCheck_End(int error_code) {
	}

	@Override
	public void notifyException(final String errorMsg) throws RemoteException {
		// Null or empty text is dropped. Other text is wrapped in CatchedException and reported
		// without crashing the app.
		if (!TextUtils.isEmpty(errorMsg)){
			//调用ACRA发送给后台
			ACRA.getErrorReporter().handleSilentException(new CatchedException(errorMsg));
		}
	}

	@Override
	public void socketStatus(int status, String message) {
		LiveImManager imManager = LiveImManager.getInstance();
		Log.i(imManager.TAG, "code=" + status + " strMsg=" + message);
		// Called on a binder thread, so the status is handed to ConnectTask on the UI thread
		// before the IM manager reacts to it.
		Task.call(new ConnectTask(imManager, status, message), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void N2A_ServerNotify(DataPacket packer) {
		// Only packets with response command 300104 and an attached objTemp are handled; every
		// other packet is ignored. objTemp is cast to StudioAddMsg, so it must hold one for this
		// command.
		if (packer != null && packer.iResponseCmdID == 300104L && packer.objTemp != null) {
			LiveImManager imManager = LiveImManager.getInstance();
			StudioAddMsg msg = (StudioAddMsg) packer.objTemp;
			if (msg != null) {
				// Truncated before either path runs, so both the parsed and the unparsed dispatch
				// see the shortened name.
				msg.pcFromNickName = RoomHelper.truncateName(msg.pcFromNickName);
				String pcBuff = msg.tMsgContent.pcBuff;
				boolean isDebug = DebugFlags.isDebug;
				if (!TextUtils.isEmpty(pcBuff)) {
					// 按消息类型解析消息内容
					Class msgClass = imManager.msgTypeClasses.get(msg.iMsgType);
					if (msgClass != null) {
						// The content is parsed off the UI thread on pushExecutor.
						// BroadMsgDispatchContinuation then receives the result on the UI thread
						// along with the message and its raw text.
						Task.call(new BroadMsgParseTask(imManager, pcBuff, msgClass, msg), pushExecutor)
								.continueWith(new BroadMsgDispatchContinuation(imManager, msg, pcBuff), Task.UI_THREAD_EXECUTOR, null);
						// Returning here keeps a parsed message from also going to
						// UnparsedBroadMsgTask.
						return;
					}
				}
				// Empty content or an unregistered message type falls back to the plain notify
				// path, posted after the pushes still being parsed.
				pushExecutor.execute(() -> Task.call(new UnparsedBroadMsgTask(imManager, msg), Task.UI_THREAD_EXECUTOR));
			}
		}
	}
}
