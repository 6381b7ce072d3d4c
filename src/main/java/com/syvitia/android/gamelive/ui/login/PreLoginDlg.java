/*
 * Offers a bottom sheet with register and login choices. Each view's click listener wrapper calls
 * back into one of the package-private methods here, and every choice dismisses the sheet.
 */
package com.syvitia.android.gamelive.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pocketsocial.streamcraft.R;

public class PreLoginDlg extends BottomSheetDialogFragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_pre_login, container, false);
        // The background view acts as a cancel area that only dismisses the sheet.
        v.findViewById(R.id.ll_bg).setOnClickListener(new PreLoginDlgCancelClickListener(this));
        v.findViewById(R.id.btn_register).setOnClickListener(new PreLoginDlgOkClickListener(this));
        v.findViewById(R.id.btn_login).setOnClickListener(new PreLoginDlgLinkClickListener(this));
        return v;
    }

    /**
     * Starts registration from the hosting activity, then closes the sheet.
     */
    final void onRegisterClick(View view) {
        LoginNavigator.startRegister(getActivity());
        dismiss();
    }

    final void onBackgroundClick(View view) {
        dismiss();
    }

    final void onLoginClick(View view) {
        LoginNavigator.startLogin(getContext());
        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Uses the translucent bottom-sheet style in place of the default dialog look.
        return new BottomSheetDialog(getContext(), R.style.TranslucentBottomSheetDialog);
    }
}
