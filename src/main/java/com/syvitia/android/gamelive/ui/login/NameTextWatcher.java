/*
 * After each edit of the registration name field, stores the trimmed name in SystemConfig under
 * "regist_name", hides the name check icon and asks RegisterActivity to recompute the next button.
 */
package com.syvitia.android.gamelive.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvitia.im.core.module.system.SystemConfig;

final class NameTextWatcher implements TextWatcher {
    final RegisterActivity owner;

    NameTextWatcher(RegisterActivity registerActivity) {
        owner = registerActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String trimmed = s.toString().trim();
        SystemConfig config = SystemConfig.getInstance();
        config.putString("regist_name", trimmed);
        // Saved at once so RegisterActivity.onCreate can prefill the name when the screen is
        // opened again.
        config.save();
        // The ok icon is hidden because the changed name has not been checked yet.
        owner.nameOkIcon.setVisibility(View.GONE);
        owner.updateNextButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
