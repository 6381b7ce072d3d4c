/*
 * Data model for an account's menu. It holds an on/off flag and top-level items, and each item can
 * carry second-level children. Every item and child has a list of MenuName entries with one entry
 * per language. The getters in ItemMenu choose the entry whose language equals the "language"
 * setting in SystemConfig. If none matches, they fall back to the last entry with an empty
 * language. The inner classes are non-static, so an instance can only be created through an
 * enclosing PubUserMenu.
 */
package com.syvitia.im.core.module.account.model;

import android.text.TextUtils;

import com.syvitia.im.core.module.system.SystemConfig;

import java.util.List;

/**
 * 公众号菜单信息
 */
public class PubUserMenu {

    /**
     * Menu type codes: push a message, open a URL, or jump.
     */
    public static final int MENU_TYPE_MSG = 1;
    public static final int MENU_TYPE_URL = 2;
    public static final int MENU_TYPE_JUMP = 3;

    /**
     * Values for enabled, matching the 0/1 meaning documented on that field.
     */
    public static final int MENU_STATUS_OFF = 0;
    public static final int MENU_STATUS_ON = 1;

    /**
     * 公众号状态(开/关):0-不开启，1-开启
     */
    public int enabled;
    public List<ItemMenu> menulist;

    public class ItemMenu {
        public int type;
        /**
         * 菜单Id
         */
        public int id;
        public List<MenuName> content;
        /**
         * 二级菜单列表
         */
        public List<ChildMenu> menulist;

        /**
         * Returns the name of the first entry whose language matches the setting. Otherwise it
         * returns the last empty-language entry seen. Example: with entries ("", "Menu") and
         * ("en", "Menu EN"), a setting of "en" gives "Menu EN" and "fr" gives "Menu". If there is
         * no fallback entry, or the list is empty, the result is "". If content is null, the
         * result is null.
         */
        public String getName() {
            String strName = "";
            String lan = SystemConfig.getInstance().getString("language", "");
            if (null == content) {
                return null;
            }
            for (MenuName name : content) {
                if (TextUtils.isEmpty(name.language)) {
                    // A later empty-language entry overwrites an earlier one, so the last fallback
                    // wins.
                    strName = name.name;
                }
                if (lan.equals(name.language)) {
                    return name.name;
                }
            }
            return strName;
        }

        /**
         * Uses the same language choice as getName, but returns 0 when content is null or when
         * nothing matches and there is no fallback.
         */
        public long getPageid() {
            long lPageid = 0;
            String lan = SystemConfig.getInstance().getString("language", "");
            if (null == content) {
                return lPageid;
            }
            for (MenuName name : content) {
                if (TextUtils.isEmpty(name.language)) {
                    lPageid = name.pageid;
                }

                if (lan.equals(name.language)) {
                    return name.pageid;
                }
            }
            return lPageid;
        }

        /**
         * Uses the same language choice as getName, applied to url. The result is null when
         * content is null and "" when there is no match and no fallback.
         */
        public String getJumpUrl() {
            String lStr = "";
            String lan = SystemConfig.getInstance().getString("language", "");
            if (null == content) {
                return null;
            }
            for (MenuName name : content) {
                if (TextUtils.isEmpty(name.language)) {
                    lStr = name.url;
                }

                if (lan.equals(name.language)) {
                    return name.url;
                }
            }
            return lStr;
        }
    }

    public class ChildMenu {
        public int type;
        /**
         * 推送的消息
         */
        public String msg;
        public String url;
        /**
         * 菜单Id
         */
        public int id;
        public List<MenuName> content;
    }

    public class MenuName {
        public String name;
        public String language;
        public String url;
        public long pageid;
    }
}
