/*
 * Sends the password-reset code email and runs the resend countdown shown on the screen.
 * sendResetEmail sends at once when the socket is up and otherwise only starts a connection.
 * resendEmail also sets waitingForCode, so the next 101 or 102 status event is reported to the
 * screen. A successful send starts a task that reposts itself and counts remainingSeconds down
 * once per second. Each tick sends a handler message whose what code the screen receives together
 * with the current count.
 */
package com.syvitia.android.gamelive.ui.login.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvitia.android.gamelive.ui.login.view.ForgotPasswordView;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SocketConnectModule;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

public final class ForgotPasswordPresenter extends BaseLifecycleHandler implements ForgotPasswordView {

    /**
     * <常量>
     */
    private final int totalSeconds = 120;
    private final int tickIntervalMs = 1000;

    /**
     * <变量>
     */
    int remainingSeconds;
    /**
     * Set only by resendEmail. It is cleared by the next 101 or 102 status, by the offline branch,
     * or when a send goes out.
     */
    boolean waitingForCode = false;

    /**
     * <UI>
     */
    ForgotPasswordViewCallback view;

    Handler handler;
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Counting from 120, each run subtracts one, posts what 2 and reposts itself a second
            // later. The 121st run, about 120 seconds in, finds 0, posts what 1 and resets to 120
            // without reposting.
            if (remainingSeconds <= 0) {
                handler.removeCallbacks(countdownTask);
                handler.sendEmptyMessage(1);
                remainingSeconds = totalSeconds;
            } else {
                remainingSeconds--;
                handler.sendEmptyMessage(2);
                handler.postDelayed(countdownTask, tickIntervalMs);
            }
        }
    };

    /**
     * < 构造方法 >
     */
    public ForgotPasswordPresenter(ForgotPasswordViewCallback view) {
        this.view = view;
        this.remainingSeconds = totalSeconds;
        // The no-argument Handler binds to the looper of the thread that builds it, so the
        // presenter must be created on a thread that has one. The count is read when each message
        // is handled, not when it is sent.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ForgotPasswordPresenter.this.view.onCountdownTick(msg.what, remainingSeconds);
            }
        };
    }

    /**
     * < 监听连接状态 >
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        super.registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public void onStatus(int iRet, final String error) {
                if (waitingForCode) {
                    if (iRet == 101) {
                        waitingForCode = false;
                        view.onCodeVerified();
                    } else if (iRet == 102) {
                        waitingForCode = false;
                        ErrorMessages.showErrorToast(iRet);
                        view.showLoading(false);
                    }
                }
            }
        }, 0);
    }

    /**邮箱隐藏 */
    @Override
    public String maskEmail(String email) {
        // The email must contain '@'. A local part longer than two characters loses its last two,
        // so abcde@x becomes abc**@x; a shorter one becomes just **, as in ab@x to **@x. The
        // result is then formatted into the sent-details string.
        String[] at = email.split("@");
        String obscuredEmailAddress = "**@" + at[1];
        if (at[0].length() > 2) {
            obscuredEmailAddress = at[0].substring(0, at[0].length() - 2) + "**@" + at[1];
        }
        String displayMsg = getAppContext().getResources().getString(R.string.forgot_password_sentdetails_txt);
        return String.format(displayMsg, obscuredEmailAddress);
    }

    @Override
    public void openActivity(Class<?> cls) {
        // Finishes the activities of the given class held in ActivityStack.
        ActivityStack.getInstance().finishActivitiesOfClass(cls);
    }

    @Override
    public void startCountdown() {
        handler.postDelayed(countdownTask, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing every callback and message keeps countdown ticks from reaching the view
            // after destroy.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void resendEmail(String email) {
        waitingForCode = true;
        sendResetEmail(email);
    }

    @Override
    // NETWORK
    public void sendResetEmail(String email) {
        // Offline: a long toast, no wait and no loading. Socket down: only the connection starts,
        // and waitingForCode stays as the caller set it. Socket up: the wait clears and the code
        // request goes out.
        if (NetworkUtil.getNetworkType(getAppContext()) == 0) {
            ToastUtil.showToastRes(R.string.notice_tip_txt_network, Toast.LENGTH_LONG);
            waitingForCode = false;
            return;
        } else {
            SocketConnectModule socketConnectModule = ModuleManager.getInstance().getSystemService();
            boolean connected = socketConnectModule.isSocketConnected();
            if (!connected) {
                socketConnectModule.connectServer();
            } else {
                waitingForCode = false;
                ModuleManager.getInstance().getAccountRegisterModule().sendEmailCode(email, "", 4, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public void deliver(int iRet, Object privateData) {
                        // On success the countdown starts. A few transport and system codes get
                        // their own toasts, and every other failure uses the shared error toast.
                        view.showLoading(false);
                        if (iRet == 0) {
                            handler.postDelayed(countdownTask, 0);
                        } else if (iRet == -65535) {
                            ToastUtil.showToastRes(R.string.nearby_travel_error_network);
                        } else if (iRet == -1) {
                            ToastUtil.showToastRes(R.string.err_txt_sys);
                        } else if (iRet == -65534 || iRet == -65538) {
                            ToastUtil.showToastRes(R.string.err_txt_connect_server_fail);
                        } else {
                            ErrorMessages.showErrorToast(iRet);
                        }
                    }
                });
            }
        }
        view.showLoading(true);
    }
}
