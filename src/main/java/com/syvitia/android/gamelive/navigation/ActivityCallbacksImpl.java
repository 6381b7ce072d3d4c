/*
 * Connects the framework's ActivityHelper hooks to this app's screens and services. Most overrides
 * make one static call, such as stopping or starting the message service, launching the pre-login,
 * email-verification, album or crop screens, or routing a chat action. The class holds no fields,
 * so any state lives in the helpers it calls. handleIntent inspects notification extras and logs
 * statistics events unless a push recording is running, and returns false while one is.
 * onActivityResumed reopens the go-live profile screen when a go-live session is active and no
 * such screen is already on the activity stack.
 */
package com.syvitia.android.gamelive.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.service.MsgService;
import com.syvitia.android.gamelive.ui.common.CropImageActivity;
import com.syvitia.android.gamelive.ui.login.LoginActivity;
import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.login.PreLoginActivity;
import com.syvitia.android.gamelive.ui.main.DeepLinkDistributeActivity;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.photo.PhotoSelectLauncher;
import com.syvitia.android.gamelive.ui.setting.SendVerifyEmailActivity;
import com.syvitia.android.gamelive.ui.setting.SettingNavigator;
import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.app.bundle.chat.ui.download.DownloadHelper;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.framework.ActivityHelper;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.GoLiveProfileEmptyActivity;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.libstatistics.StatisticsAgent;

public final class ActivityCallbacksImpl implements ActivityHelper {
    @Override
    public final boolean shouldInterceptBack(Activity activity) {
        // True for LoadingActivity and its subclasses, so back handling is intercepted on that
        // screen alone.
        return activity instanceof LoadingActivity;
    }

    @Override
    public final boolean shouldSkipActivity(Activity activity) {
        // PreLoginActivity instances, including subclasses, are reported as skippable.
        return activity instanceof PreLoginActivity;
    }

    @Override
    public final boolean isFeatureEnabled(String className) {
        // Compares against the fully qualified name of MainActivity; a null className gives false
        // because String.equals(null) is false.
        return MainActivity.class.getName().equals(className);
    }

    @Override
    public final void onContextAttached(Context context) {
        // Attaching a context stops the app's services through AppInitializer.
        AppInitializer.stopServices(context);
    }

    @Override
    public final void initContext(Context context) {
        AppInitializer.logoutAndRestart(context, true);
    }

    @Override
    public final String getContextTag(Context context) {
        // The tag is the language id that LanguageCodes derives from the context.
        return LanguageCodes.getIggLanguageId(context);
    }

    @Override
    public final void onContextStart(Context context) {
        // Starting a context starts the message service in background mode, and onContextStop
        // below cancels it.
        MsgService.startInBackground(context);
    }

    @Override
    public final void onContextStop(Context context) {
        MsgService.cancelBackground(context);
    }

    @Override
    public final boolean handleIntent(Intent intent) {
        // The recording state is read first; while PushRecordService reports pushing, no extras
        // are read and false is returned.
        boolean notPushing = !PushRecordService.isPushing();
        // Only intents carrying the "ext_intent" extra are examined. A missing code extra defaults
        // to 0, which matches no accepted code.
        if (notPushing && intent != null && intent.hasExtra("ext_intent")) {
            int intentCode = intent.getIntExtra("ext_intent_code", 0);
            boolean fromServer = intent.getBooleanExtra("ext_intent_from_server", false);
            boolean fromFcm = intent.getBooleanExtra("ext_intent_from_fcm", false);
            // all of the 0x58000000 flag bits set
            boolean hasMaskBits = (intentCode & 0x58000000) == 1476395008;
            // Example: 0x58000001 masks to 0x58000000 and qualifies, 0x50000000 does not; the
            // plain codes 513, 514 and 516 also qualify without the mask.
            if (hasMaskBits || intentCode == 513 || intentCode == 516 || intentCode == 514) {
                if (hasMaskBits) {
                    // Masked codes log an extra group of events before the common group. In each
                    // group fromServer wins over fromFcm, so at most one source event is logged
                    // per group.
                    StatisticsAgent.getInstance().onEvent("7000035");
                    if (fromServer) {
                        StatisticsAgent.getInstance().onEvent("7000043");
                    } else if (fromFcm) {
                        StatisticsAgent.getInstance().onEvent("7000027");
                    }
                }
                // Logged for every qualifying code, masked or plain.
                StatisticsAgent.getInstance().onEvent("7000034");
                if (fromServer) {
                    StatisticsAgent.getInstance().onEvent("7000042");
                } else if (fromFcm) {
                    StatisticsAgent.getInstance().onEvent("7000026");
                }
            }
        }
        // The result depends only on the recording state, not on whether any event was logged.
        return notPushing;
    }

    @Override
    public final void showMessageWithTitle(Activity activity, int actionCode, String message, String title) {
        ChatItemRouter.getInstance();
        // Routing uses actionCode alone, with null for both jump parameters.
        ChatItemRouter.route(activity, actionCode, null, null);
    }

    @Override
    public final void onContextDestroy(Context context) {
        // Destroying a context sends the user to the pre-login screen.
        LoginNavigator.startPreLogin(context);
    }

    @Override
    public final void onActivityEnter(Activity activity) {
        // The verification result comes back to this activity's onActivityResult under request
        // code 155.
        activity.startActivityForResult(new Intent(activity, SendVerifyEmailActivity.class), 155);
    }

    @Override
    public final void onActivityRequest(Activity activity, int requestCode) {
        // Opens album selection with request code 191; the int argument requestCode is not used.
        PhotoSelectLauncher.startSelectAlbum(activity, 191, 1, true, null);
    }

    @Override
    public final void showMessage(Activity activity, int resId, String srcPath) {
        // Request code 192 identifies the crop result; resId is not used, and srcPath is passed through.
        CropImageActivity.startCover(activity, 192, srcPath, true);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Pausing opens the set-email screen for this activity.
        SettingNavigator.openSetEmail(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Five screen classes are excluded so that the profile screen is not pushed over loading,
        // deep-link, empty-profile, share or login screens; GoLivePresenter must also report an
        // active session.
        if (!(activity instanceof LoadingActivity) && !(activity instanceof DeepLinkDistributeActivity) && !(activity instanceof GoLiveProfileEmptyActivity) && !(activity instanceof LiveShareActivity) && !(activity instanceof LoginActivity) && GoLivePresenter.isActive()) {
            ActivityStack.getInstance();
            // Checking the stack keeps each resume from stacking another GoLiveProfileActivity on
            // top of an existing one.
            if (!ActivityStack.hasActivity(GoLiveProfileActivity.class)) {
                LiveNavigator.startGoLiveProfile(activity);
            }
        }
    }

    @Override
    public final void attachActivity(BaseActivity baseActivity) {
        try {
            // Any Exception from DownloadHelper.init is caught here and never reaches the caller.
            DownloadHelper.init(baseActivity, 0);
        } catch (Exception e) {
        }
    }
}
