/*
 * VK login through the VK SDK. login opens the SDK flow with photos, wall, offline and email
 * scopes. onActivityResult passes results to VK.onActivityResult with a callback that turns the
 * token into an AuthInfo. logout signs out of the SDK, and stop does nothing.
 */
package com.syvitia.android.gamelive.auth;

import android.app.Activity;
import android.content.Intent;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;

import java.lang.ref.WeakReference;
import java.util.Arrays;

final class VkAuthProvider implements AuthProvider {
    private WeakReference<Activity> activityRef;
    private VKAuthCallback vkAuthCallback;
    AuthCallback callback;

    VkAuthProvider(Activity activity, AuthCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;

        this.vkAuthCallback = new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken result) {
                String tokenStr = result.getAccessToken();
                // User id 777, for example, gives authKey vk@link_auth@777.
                String uid = String.valueOf(result.getUserId());

                AuthInfo info = new AuthInfo();
                info.token = tokenStr;
                info.id = uid;
                info.type = 939;
                info.authKey = "vk@link_auth@" + uid;
                VkAuthProvider.this.callback.onSuccess(info);
            }

            @Override
            public void onLoginFailed(int errorCode) {
                // Every failure code is reported as a cancel, never through onError.
                VkAuthProvider.this.callback.onCancel();
            }
        };
    }

    @Override
    public void login() {
        // Skipped when the activity is gone, so no callback fires.
        if (activityRef.get() != null) {
            VK.login(activityRef.get(), Arrays.asList(VKScope.PHOTOS, VKScope.WALL, VKScope.OFFLINE, VKScope.EMAIL));
        }
    }

    @Override
    public void logout() {
        VK.logout();
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        callback = null;
        activityRef.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        VK.onActivityResult(requestCode, resultCode, intent, vkAuthCallback);
    }
}
