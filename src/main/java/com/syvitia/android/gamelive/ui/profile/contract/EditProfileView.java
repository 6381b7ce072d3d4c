/*
 * Contract between the profile editing screen and its logic. The view exposes the current field
 * values, the date parts, per-field validity checks, saving and a date picker. EditProfileListener
 * reports results back: per-field saves, several of which carry the field's old value, plus
 * generic save, verify and user-info change events and password error codes.
 */
package com.syvitia.android.gamelive.ui.profile.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface EditProfileView extends LifecycleHandler {
    boolean isChanged();

    boolean isCountryValid();

    boolean isNicknameValid();

    boolean isValidName(String name);

    boolean isValidEmail(String email);

    boolean isValidPhone(String phone);

    boolean isValidAddress(String address);

    boolean isValidGender(int gender);

    void saveProfile();
    boolean validatePassword(String passwd, String confirmPasswd);

    String getNickname();

    String getUserName();
    String getBirthday();

    int getYear();

    int getMonth();

    int getDay();

    boolean isValidDate(int year, int month, int day);

    String getCountry();

    void showDatePicker();

    public interface EditProfileListener {
        void onNicknameSaved(String oldValue);
        void onNameSaved(String oldName);
        void onGenderChanged(int oldGender);
        void onBirthdaySaved(String oldBirthday);
        void onCountrySaved(String country);
        void onSaved(String field, boolean ok);
        void onVerified(String field, boolean ok);
        void onUserInfoChanged(String field, String value);
        void onPasswordError(int errorCode);
    }
}
