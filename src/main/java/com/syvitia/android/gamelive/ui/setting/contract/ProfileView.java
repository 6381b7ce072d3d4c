/*
 * Declares a profile editing view with indexed options, pickers chosen by option type and index,
 * string-keyed fields, an editable flag and value formatting. Its callback reports saves, errors
 * and error codes.
 */
package com.syvitia.android.gamelive.ui.setting.contract;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface ProfileView extends LifecycleHandler {

    void setOptionChecked(int index, boolean value);


    void setPickerValue(int optType, int index);

    void setProfileField(final String indexStr, final String value );

    boolean isEditable();

    String formatValue(String code );

    interface ProfileCallback {
        void onProfileSaved();
        void onProfileError(int code);

        void onProfileCode(int errCode);
    }

}
