/*
 * Edits the signed-in account's profile and keeps the edit screen in step with the server. Each
 * change method compares the new value with the current AccountInfo. When the value differs, it
 * sets a pending flag, sends modifyUserInfo through the account service and returns true. The
 * account listener registered in onInitialized handles the result. On onInit it pushes the
 * refreshed value to the view for each field whose flag is set, clears that flag and sets
 * dataChanged, and also infoChanged for nickname and gender. On onLevelChanged it reports the code
 * and clears every flag. saveProfile loads the birth date fields that isValidDate compares
 * against, so it should run before date edits.
 */
package com.syvitia.android.gamelive.ui.profile.presenter;

import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.profile.contract.EditProfileView;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.account.AccountAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountModule;
import com.syvitia.im.core.module.account.UserInfoBuilder;
import com.syvitia.im.core.util.AgeUtil;
import com.syvitia.util.Logger;

import java.util.Calendar;

public final class ProfileMePresenter extends BaseLifecycleHandler implements EditProfileView {
    //pending
    boolean nickPending;
    boolean locationPending;
    boolean birthdayPending = false;
    boolean signaturePending;
    boolean liveNoticePending;
    boolean preBroadcastPending;
    // -1 when no gender change is pending
    int sexPending = -1;
    //callback
    boolean dataChanged;
    EditProfileView.EditProfileListener view;

    public ProfileMePresenter(EditProfileView.EditProfileListener view) {
        this.view = view;
        this.callbacksEnabled = false;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Registers an AccountAdapter with the account service; the adapter is the only place
        // pending flags are resolved.
        registerWithType(ModuleManager.getInstance().getAccountService(), new AccountAdapter() {

            @Override
            public void onInit() {
                Logger.e("ProfileMePresenter", "onModAccountInfoOK");
                if (view != null) {
                    // Several pending fields can be confirmed by one onInit; each block runs
                    // independently.
                    AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                    if (nickPending) {
                        view.onUserInfoChanged(accountInfo.getNickName(), accountInfo.getUserName());
                        dataChanged = true;
                        infoChanged = true;
                        nickPending = false;
                    }
                    if (locationPending) {
                        // City and country are joined through ProfileNavigator for display.
                        view.onCountrySaved(ProfileNavigator.joinNames(accountInfo.getPcCity(), accountInfo.getPcCountry()));
                        dataChanged = true;
                        locationPending = false;
                    }
                    if (birthdayPending) {
                        // Uses the birth date stored by isValidDate, not the one in accountInfo.
                        view.onBirthdaySaved(getBirthdayText());
                        dataChanged = true;
                        birthdayPending = false;
                    }
                    if (-1 != sexPending) {
                        view.onGenderChanged(accountInfo.getSex().intValue());
                        dataChanged = true;
                        infoChanged = true;
                        sexPending = -1;
                    }
                    if (signaturePending) {
                        // The signature value goes to onNicknameSaved, and the live notice below
                        // goes to onNameSaved.
                        view.onNicknameSaved(accountInfo.getPcSignature());
                        dataChanged = true;
                        signaturePending = false;
                    }
                    if (liveNoticePending) {
                        view.onNameSaved(accountInfo.getPcLiveNotice());
                        dataChanged = true;
                        liveNoticePending = false;
                    }
                    if (preBroadcastPending) {
                        // The second argument is true here and false in saveProfile, which tells a
                        // confirmed save apart from the initial fill.
                        view.onSaved(accountInfo.getPcLivePreBroadCast(), true);
                        dataChanged = true;
                        preBroadcastPending = false;
                    }
                }
            }

            @Override
            public void onLevelChanged(int code) {
                Logger.e("ProfileMePresenter", "onModAccountFail");
                if (view != null) {
                    view.onPasswordError(code);
                }
                // The callback carries only a code, so every pending flag is dropped, whichever
                // field failed.
                nickPending = false;
                locationPending = false;
                birthdayPending = false;
                sexPending = -1;
                nickPending = false;
                signaturePending = false;
                liveNoticePending = false;
                preBroadcastPending = false;
            }
        }, 0);
    }
    private boolean isLinkAccountBound(){
        // Its result is passed to onVerified together with the link id.
        return ModuleManager.getInstance().getAccountService().hasStatusFlag256();
    }
    @Override
    public void saveProfile() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // Copies the birth date into fields so that isValidDate and getBirthdayText work from the
        // loaded values.
        birthDay = accountInfo.getBirthDay();
        birthMonth = accountInfo.getBirthMonth();
        birthYear = accountInfo.getBirthYear();
        if (view != null) {
            // getSex returns an Integer, which is unboxed here.
            int sex = accountInfo.getSex();
            view.onGenderChanged(sex);
            view.onBirthdaySaved(getBirthdayText());
            view.onUserInfoChanged(accountInfo.getNickName(), accountInfo.getUserName());
            view.onCountrySaved(ProfileNavigator.joinNames(accountInfo.getPcCity(), accountInfo.getPcCountry()));
            view.onVerified(accountInfo.getPcLinkId(),isLinkAccountBound());
            view.onNicknameSaved(accountInfo.getPcSignature());
            view.onNameSaved(accountInfo.getPcLiveNotice());
            view.onSaved(accountInfo.getPcLivePreBroadCast(), false);
        }
    }

    @Override
    public boolean isChanged() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // True only when an account is loaded and its identity flag carries the anchor-signed flag
        // as RoomHelper tests it.
        if (accountInfo != null && RoomHelper.hasAnchorSignedFlag(accountInfo.getIIdentityFlag())) {
            return true;
        }
        return false;
    }

    /**
     * -1 until saveProfile or isValidDate sets them; birthMonth is stored 1-based.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    private int birthDay = -1;

    @Override
    public int getYear() {
        return birthYear;
    }

    @Override
    public int getMonth() {
        return birthMonth;
    }

    @Override
    public int getDay() {
        return birthDay;
    }

    @Override
    public String getUserName() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return accountInfo != null ? accountInfo.getUserName() : null;
    }

    @Override
    public String getCountry() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return accountInfo != null ? accountInfo.getPcCountry() : null;
    }

    @Override
    public String getBirthday() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // Reads the account's city field, or returns null when no account is loaded.
        return accountInfo != null ? accountInfo.getPcCity() : null;
    }

    @Override
    public String getNickname() {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        return accountInfo != null ? accountInfo.getNickName() : null;
    }

    @Override
    public boolean isValidDate(int year, int monthOfYear, int dayOfMonth) {
        if (!checkLogin(true)) {
            return false;
        }
        if (birthdayUpdating) {
            return false;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        // monthOfYear is 0-based, as Calendar.set expects, and is stored plus one below.
        birthdayCalendar.set(year, monthOfYear, dayOfMonth);
        // Future dates are skipped, and so is a date equal to the stored one. For example, with
        // 1990/1/15 stored, the call (1990, 0, 15) changes nothing.
        if ((birthdayCalendar.compareTo(currentCalendar) <= 0)
                && !((this.birthYear == year)
                && (this.birthMonth == monthOfYear + 1)
                && (this.birthDay == dayOfMonth))) {
            birthdayUpdating = true;
            birthdayPending = true;
            this.birthYear = year;
            this.birthMonth = monthOfYear + 1;
            this.birthDay = dayOfMonth;
        }
        birthdayUpdating = false;

        // Sends the stored date whenever a birthday change is pending, even if this call changed
        // nothing, so a repeated call before confirmation resends the earlier date.
        if (birthdayPending) {
            AccountModule module = ModuleManager.getInstance().getAccountService();
            module.modifyUserInfo(new UserInfoBuilder().setBirthday(birthYear, birthMonth, birthDay));
            return true;
        }
        return false;
    }

    private boolean birthdayUpdating = false;

    @Override
    public boolean isValidName(String newNickname) {
        if (!checkLogin(true)) {
            return false;
        }
        // Only an equal non-null nickname is refused; null is sent as the new nickname.
        if (newNickname != null && newNickname.equals(ModuleManager.getInstance().getAccountInfo().getNickName())) {
            return false;
        } else {
            nickPending = true;
            AccountModule module = ModuleManager.getInstance().getAccountService();
            module.modifyUserInfo(new UserInfoBuilder().setNickName(newNickname));
            return true;
        }
    }

    @Override
    public boolean isValidGender(int newGender) {
        if (!checkLogin(true)) {
            return false;
        }
        Integer gender = ModuleManager.getInstance().getAccountInfo().getSex();
        // The Integer is unboxed for the comparison.
        if (newGender == gender) {
            return false;
        }
        sexPending = newGender;
        AccountModule module = ModuleManager.getInstance().getAccountService();
        module.modifyUserInfo(new UserInfoBuilder().setSex(newGender));
        return true;
    }

    @Override
    public boolean validatePassword(String newCountry, String newCity) {
        if (!checkLogin(true)) {
            return false;
        }
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        String country = accountInfo.getPcCountry();
        // The request is skipped only when both country and city are non-null and equal to the
        // stored ones.
        if (newCountry != null && newCountry.equals(country)
                && newCity != null && newCity.equals(accountInfo.getPcCity())) {
            return false;
        } else {
            locationPending = true;
            AccountModule module = ModuleManager.getInstance().getAccountService();
            module.modifyUserInfo(new UserInfoBuilder().setLocation(newCountry, newCity));
            return true;
        }
    }

    boolean infoChanged;

    @Override
    public boolean isNicknameValid() {
        return infoChanged;
    }

    @Override
    public boolean isCountryValid() {
        return dataChanged;
    }

    @Override
    public boolean isValidEmail(String newSignature) {
        if (!checkLogin(true)) {
            return false;
        }
        // As with the nickname, only an equal non-null signature is refused.
        if (newSignature != null && newSignature.equals(ModuleManager.getInstance().getAccountInfo().getPcSignature())) {
            return false;
        }
        signaturePending = true;
        AccountModule module = ModuleManager.getInstance().getAccountService();
        module.modifyUserInfo(new UserInfoBuilder().setSignature(newSignature));
        return true;
    }

    @Override
    public void showDatePicker() {
        // Only marks data as changed and refreshes the linked-account state in the view.
        dataChanged = true;
        if (view != null) {
            AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
            view.onVerified(accountInfo.getPcLinkId(),isLinkAccountBound());
        }
    }

    @Override
    public boolean isValidPhone(String newLiveNotice) {
        if (!checkLogin(true)) {
            return false;
        }
        if (newLiveNotice == null) {
            return false;
        }
        // Trimmed before it is compared and sent, so a change in leading or trailing spaces alone
        // does not count.
        newLiveNotice = newLiveNotice.trim();
        if (newLiveNotice.equals(ModuleManager.getInstance().getAccountInfo().getPcLiveNotice())) {
            return false;
        }
        liveNoticePending = true;
        ModuleManager.getInstance().getAccountService().modifyUserInfo(new UserInfoBuilder().setLiveNotice(newLiveNotice));
        return true;
    }

    @Override
    public boolean isValidAddress(String pcLivePreBroadCast) {
        if (!checkLogin(true)) {
            return false;
        }
        if (pcLivePreBroadCast == null) {
            return false;
        }
        // Trims and collapses each run of whitespace to one space; "  go  live\n now " becomes "go
        // live now" before the comparison.
        pcLivePreBroadCast = pcLivePreBroadCast.trim().replaceAll("\\s+", " ");
        if (pcLivePreBroadCast.equals(ModuleManager.getInstance().getAccountInfo().getPcLivePreBroadCast())) {
            return false;
        }
        preBroadcastPending = true;
        AccountModule module = ModuleManager.getInstance().getAccountService();
        module.modifyUserInfo(new UserInfoBuilder().setPreBroadcast(pcLivePreBroadCast));
        return true;
    }

    final String getBirthdayText() {
        // A zero in any part yields null; otherwise the age from AgeUtil is returned as a decimal
        // string.
        if (birthYear == 0 || birthMonth == 0 || birthDay == 0) {
            return null;
        }
        int age = AgeUtil.calculateAge(birthYear, birthMonth, birthDay);
        return String.valueOf(age);
    }

}
