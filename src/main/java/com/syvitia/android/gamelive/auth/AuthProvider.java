/*
 * Common contract for each login backend; AuthManager forwards every call to one of them.
 */
package com.syvitia.android.gamelive.auth;

import android.content.Intent;

/**
 * 授权服务提供者接口
 */
interface AuthProvider {
    void login();

    void logout();

    void stop();

    void release();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
