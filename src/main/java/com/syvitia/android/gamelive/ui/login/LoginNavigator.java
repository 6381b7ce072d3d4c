/*
 * Static entry points for the login-area screens. startLogin and startRegister first send a
 * sign-step report, "login" or "start", and then open their screen. The other three methods only
 * hand their arguments to the target activity's own launcher.
 */
package com.syvitia.android.gamelive.ui.login;

import android.app.Activity;
import android.content.Context;

import com.syvitia.im.core.report.SignStepReport;

public final class LoginNavigator
{
    public static void startForgetPwd(final Context context, final String action) {
        ForgetPwdActivity.start(context, action);
    }
    
    public static void startForgetPwdSuccess(final Activity activity, final String email) {
        ForgetPwdSuccessActivity.start(activity, email);
    }
    
    public static void startLogin(final Context context) {
        SignStepReport.report("login");
        LoginActivity.start(context);
    }
    
    public static void startPreLogin(final Context context) {
        PreLoginActivity.launch(context);
    }
    
    public static void startRegister(final Activity activity) {
        SignStepReport.report("start");
        RegisterActivity.start(activity);
    }
}
