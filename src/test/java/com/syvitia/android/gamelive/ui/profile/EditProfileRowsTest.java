package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.common.CitySelectActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.profile.contract.EditProfileView;
import com.syvitia.android.gamelive.ui.profile.view.ProfileItemView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.util.AgeUtil;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile: each saved field shows in its own row, the rows one under another. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileRowsTest {

    private static String row(Activity screen, int id) {
        return ((ProfileItemView) screen.findViewById(id)).getContent();
    }

    private static void settle() {
        for (int i = 0; i < 30; i++) {
            AppFlow.idle();
        }
    }

    @Test
    public void nicknameSignatureBirthdayAndLocationShowInTheirRows() {
        MainActivity main = AppFlow.signedIn();
        String nickname = ModuleManager.getInstance().getAccountInfo().getNickName();
        // as the user's profile screen opens it
        ProfileNavigator.startProfileMeEdit(main, 50);
        ProfileMeEditActivity edit = AppFlow.next(ProfileMeEditActivity.class);
        // each shown row lies below the one before, with a height of its own: none hides another
        View above = null;
        for (int id : new int[]{R.id.item_nickname, R.id.item_id, R.id.item_gender, R.id.item_birthday,
                R.id.item_city, R.id.item_about, R.id.item_notice, R.id.item_code, R.id.item_trail}) {
            View row = edit.findViewById(id);
            if (row.getVisibility() == View.VISIBLE) {
                assertTrue(row.getHeight() > 0 && (above == null || row.getTop() >= above.getBottom()));
                above = row;
            }
        }

        // the birthday, from the row's date picker
        edit.findViewById(R.id.item_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // the picker opens again at that date, not a month later
        AppFlow.tap(edit.findViewById(R.id.item_birthday));
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != picker && again.getDatePicker().getYear() == 1990
                && again.getDatePicker().getMonth() == 4 && again.getDatePicker().getDayOfMonth() == 12);
        again.dismiss();
        // the location, as the city screen returns it
        edit.findViewById(R.id.item_city).performClick();
        AppFlow.next(CitySelectActivity.class);
        edit.onActivityResult(95, Activity.RESULT_OK,
                new Intent().putExtra("country_name", "Norway").putExtra("city_name", "Oslo"));
        settle();
        // the signature, as the about row's input dialog hands it on
        ((EditProfileView) edit.getPresenter()).isValidEmail("likes racing games");
        settle();

        assertEquals(nickname, row(edit, R.id.item_nickname).replace("\u200b", ""));
        assertEquals("likes racing games", row(edit, R.id.item_about));
        assertEquals("Norway, Oslo", row(edit, R.id.item_city));
        // the birthday row shows the age
        assertEquals(String.valueOf(AgeUtil.calculateAge(1990, 5, 12)), row(edit, R.id.item_birthday));

        // the live trailer's input: a heart typed among letters, then Enter, which the input takes out
        View trail = edit.findViewById(R.id.item_trail);
        ((View) trail.getParent().getParent()).scrollTo(0, trail.getBottom());
        AppFlow.tap(trail);
        Dialog trailer = ShadowDialog.getLatestDialog();
        EditText input = trailer.findViewById(R.id.et_input);
        for (String key : new String[]{"I", "\u2665", "U", "\n"}) {
            input.getText().append(key);
        }
        assertTrue(trailer.isShowing() && !input.getText().toString().contains("\n"));
    }
}
