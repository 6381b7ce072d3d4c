/*
 * Keeps the local table of per-user contact type records: static helpers read, delete and convert
 * rows and build raw SQL fragments that test bit 4 of bitVal. updateContactBits sends a bit change
 * through SyncOperator and applies the same change to the stored row, or creates one, only after
 * the result comes back with code 0. Listeners learn the outcome through dispatch: a
 * ContactTypeListCallback carrying the user name on success, a ContactTypeErrorCallback carrying
 * the code otherwise.
 */
package com.syvitia.im.core.module.contact;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.NewModContact;
import com.syvitia.im.core.dao.ContactTypeDao;
import com.syvitia.im.core.dao.UserInfoDao;
import com.syvitia.im.core.dao.model.ContactType;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ManagerModule;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.syncData.SyncOperator;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 用户类型管理
 */
public class ContactTypeModule extends ManagerModule<BlacklistCallback> {

    public static ContactTypeDao getContactTypeDao() {
        return ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().contactTypeDao;
    }

    /**
     * An empty name and a missing row both give an empty string, so callers cannot tell either
     * case from a stored empty remark.
     */
    public static String getContactRemark(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }

        ContactType contactWrapData = getContactType(userName);
        if (contactWrapData != null) {
            return contactWrapData.getRemark();
        }
        return "";
    }

    public static String getContactTypeSubquery() {
        return buildContactTypeSubquery(null);
    }

    /**
     * Builds a parenthesised select of user names whose bitVal has bit 4 set, padded with spaces
     * for splicing into raw SQL; a null or empty userName drops the name filter, which is what
     * getContactTypeSubquery relies on.
     */
    public static String buildContactTypeSubquery(String userName) {
        StringBuilder sbUserName = new StringBuilder();
        sbUserName.append(" ");
        sbUserName.append(" ( select ").append(ContactTypeDao.Properties.userName.columnName);
        sbUserName.append(" From ").append(ContactTypeDao.TABLENAME);
        sbUserName.append(" where ").append(ContactTypeDao.Properties.bitVal.columnName);
        sbUserName.append(" & ").append(4L);
        sbUserName.append(" != 0 ");
        if (!TextUtils.isEmpty(userName)) {
            // Example: for the name o'k the appended text is and <userName column> = 'o''k', with
            // each single quote doubled.
            sbUserName.append(" and ").append(ContactTypeDao.Properties.userName.columnName);
            // 转义单引号，防止拼接进 SQL 时被注入
            sbUserName.append(" = '").append(userName.replace("'", "''")).append("'");
        }
        sbUserName.append(") ");
        return sbUserName.toString();
    }

    /**
     * Returns the builder rather than a string so callers such as
     * FollowContactModule.isNotInContactTypes can append it into a larger where clause.
     */
    public static StringBuilder buildContactTypeMaskCondition() {
        StringBuilder buildContactType = new StringBuilder();
        buildContactType.append(" ");
        buildContactType.append(ContactTypeDao.Properties.bitVal.columnName).append(" & ").append(4L);
        buildContactType.append(" <> 0 ");
        return buildContactType;
    }

    /**
     * Bulk delete by user name; entities already loaded in the DAO session are not detached by it.
     */
    public static final void deleteUserInfo(final String userName) {
        QueryBuilder.internalCreate(getContactTypeDao())
                .where(ContactTypeDao.Properties.userName.eq(userName)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * load looks the row up by primary key, so the user name is the key here; empty names return
     * null without a query.
     */
    public static ContactType getContactType(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        return getContactTypeDao().load(userName);
    }

    /**
     * Copies one server contact record into a new entity; iContactType is cast to long and iSource
     * to int to fit the entity setters.
     */
    public static final ContactType toContactType(NewModContact cBeanAccount) {
        ContactType type = new ContactType();
        type.setUserName(cBeanAccount.tUserName.pcBuff);
        type.setCreateTime(cBeanAccount.iAddTime);
        type.setBitMask(cBeanAccount.iBitMask);
        type.setBitVal(cBeanAccount.iBitVal);
        type.setContactType((long) cBeanAccount.iContactType);
        type.setSource((int) cBeanAccount.iSource);
        type.setRemark(cBeanAccount.tRemark.pcBuff);
        return type;
    }

    /**
     * flagValue is only tested against zero: zero passes false and any other value passes true to
     * ConvertUtil.setFlag for the bits in flagMask.
     */
    public final void updateContactBits(final String userName, final long flagMask, final long flagValue) {
        SyncOperator.sendModContact(userName, flagMask, flagValue, new SyncOperator.OperateCallback() {

            @Override
            public final void onOperateResult(int errCode) {
                if (errCode == 0) {
                    ContactTypeModule contactTypeModule = ModuleManager.getInstance().getContactTypeModule();
                    ContactType type = ContactTypeModule.getContactType(userName);
                    if (type != null) {
                        long bits;
                        long oldBitVal = type.getBitVal();
                        // Example: flagMask 4 with flagValue 0 passes false, while flagValue 4, or
                        // even 1, passes true.
                        if (flagValue == 0L) {
                            bits = ConvertUtil.setFlag(oldBitVal, flagMask, false);
                        } else {
                            bits = ConvertUtil.setFlag(oldBitVal, flagMask, true);
                        }
                        type.setBitVal(bits);
                        ContactTypeModule.getContactTypeDao().insertOrReplace(type);

                        // When ConvertUtil.hasFlag reports bit 1 in the updated bits, the contact
                        // manager is also told to refresh.
                        if (ConvertUtil.hasFlag(1L, bits)) {
                            contactTypeModule.getModuleManager().getContactManager().notifyRefresh();
                        }
                    } else {
                        // With no stored row, the new record takes flagValue and flagMask exactly
                        // as given, without the zero or non-zero rule used above.
                        ContactType newType = new ContactType();
                        newType.setUserName(userName);
                        newType.setBitVal(flagValue);
                        newType.setBitMask(flagMask);
                        ContactTypeModule.getContactTypeDao().insertOrReplace(newType);
                    }

                    // Both the update and the insert branch reach this point, so listeners get the
                    // name in a one-element list either way.
                    List<String> list = new ArrayList<String>();
                    list.add(userName);
                    dispatch(new ContactTypeListCallback(ContactTypeModule.this, list));
                } else {
                    dispatch(new ContactTypeErrorCallback(ContactTypeModule.this, errCode));
                }
            }
        });
    }
}
