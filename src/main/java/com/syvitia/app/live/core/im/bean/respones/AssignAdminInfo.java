/*
 * Names a user appointed as admin and their access level.
 */
package com.syvitia.app.live.core.im.bean.respones;

public class AssignAdminInfo {

    // 管理员uin
    public int AdminUin;

    // 权限
    public int Access;
}
