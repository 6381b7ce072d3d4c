/*
 * Lets the user type a place name or pick a detected location, and returns the choice to the
 * caller as country_name and city_name extras. onCreate reads the current values from the
 * launching intent and prefills the input and its character counter. It then asks for fine
 * location permission and, once that is granted, asks the location module for a fix. A fix
 * returned at once, or one delivered later through LocationListener2, is stored in the location
 * field and passed to loadLocation. loadLocation has LocationCallable fill in the address in the
 * background and LocationContinuation show it on the label. onFinish unregisters that listener
 * from the location module.
 */
package com.syvitia.android.gamelive.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.LocationModule;
import com.syvitia.im.core.module.system.model.LocationInfo;
import com.pocketsocial.streamcraft.R;

public class CitySelectActivity extends BaseActivity {
    private String cityName;
    private String countryName;
    /**
     * LocationCallable, LocationContinuation and LocationListener2 read or replace this field. It
     * stays null until a fix arrives, and tapping the label is ignored while it is null.
     */
    LocationInfo location;
    TextView    locationText;
    TextView    charCountText;
    private EditText cityInput;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The title bar's OK button returns the typed text under country_name with a null
            // city_name, so a manual entry is always reported as the country. An empty field
            // returns an empty country name.
            if (view.getId() == TitleBarView.RIGHT_TXT_BTN_ID) {

                if (TextUtils.isEmpty(cityInput.getText())) {
                    CitySelectActivity.this.setResult(RESULT_OK, new Intent().putExtra("country_name", "").putExtra("city_name", (String)null));
                } else {
                    CitySelectActivity.this.setResult(RESULT_OK, new Intent().putExtra("country_name", cityInput.getText().toString()).putExtra("city_name", (String)null));
                }
               
                CitySelectActivity.this.finish();
            }
            // Tapping the location label returns both the detected country and city, but only once
            // a location has been stored.
            if (view.getId() == R.id.tv_location && CitySelectActivity.this.location != null) {
                CitySelectActivity.this.setResult(RESULT_OK, new Intent().putExtra("country_name", CitySelectActivity.this.location.strCountry).putExtra("city_name", CitySelectActivity.this.location.strCity));
                CitySelectActivity.this.finish();
            }
        }
    };

    LocationModule.LocationCallback locationListener;

    /**
     * Starts the screen for a result; the country and city extras seed the input, and the reply
     * comes back to the caller under the same two keys.
     */
    public static void start(Activity activity, String country, String city, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CitySelectActivity.class).putExtra("city_name", city).putExtra("country_name", country), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            this.cityName = intent.getStringExtra("city_name");
            this.countryName = intent.getStringExtra("country_name");
        }

        // The default result is cancelled, so leaving through the back button reports no change.
        // Only the two click paths replace it with RESULT_OK.
        this.setResult(RESULT_CANCELED);
        this.setContentView(R.layout.activity_city_select);
        this.setTitle(R.string.me_profile_txt_city);
        titleBar.setBackClickFinish(this);
        this.titleBar.setRightTextResId(R.string.btn_ok);
        this.titleBar.setTitleRightTextBtnClickListener(this.clickListener);
        this.locationText = (TextView) this.findViewById(R.id.tv_location);
        this.cityInput = (EditText) this.findViewById(R.id.et_selected_city);
        this.charCountText = (TextView) this.findViewById(R.id.et_selected_city_chars);
        this.locationText.setOnClickListener(this.clickListener);
        // The city is preferred over the country for the prefill. For example, country "France"
        // with an empty city shows "France", while any non-empty city is shown alone.
        String newCity = this.countryName;
        if (!TextUtils.isEmpty(this.cityName)) {
            
            newCity = this.cityName;
        }

        if (TextUtils.isEmpty(newCity)) {
            this.cityInput.setText(null);
        } else {
            this.cityInput.setText(newCity);
        }

        // The counter shows the trimmed length against a fixed 30, so "  Paris " shows 5/30. The
        // watcher below recomputes the same format on every edit.
        String charCount = String.valueOf(this.cityInput.getText().toString().trim().length());
        this.charCountText.setText(charCount + "/" + 30);

        this.cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String charCount = String.valueOf(editable.toString().trim().length());
                CitySelectActivity.this.charCountText.setText(charCount + "/" + 30);
            }
        });
        // The loading text stays until loadLocation, showLocationFailure or LocationContinuation
        // replaces it.
        this.locationText.setText(R.string.me_profile_txt_gpsloading);
        final LocationModule locationModule = ModuleManager.getInstance().getLocationModule();
        // The callback is kept in a field so onFinish can remove the same instance it registered.
        this.locationListener = new LocationListener2(this);
        PermissionManager.getInstance().requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        }, new PermissionCallback() {
            // On denial nothing changes, so the label keeps its loading text.
            @Override
            public void onPermissionDenied(String permissionName) {
            }

            @Override
            public void onAllPermissionsGranted() {
                // requestLocation may hand back a location right away. When it returns null, the
                // screen waits for LocationListener2, except that with no provider the failure
                // text is shown at once.
                CitySelectActivity.this.location = locationModule.requestLocation(CitySelectActivity.this.locationListener);
                if (CitySelectActivity.this.location == null) {
                    if (!locationModule.hasProvider()) {
                        CitySelectActivity.this.showLocationFailure();
                    }
                } else {
                    CitySelectActivity.this.loadLocation();
                }
            }
        });
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        ModuleManager.getInstance().getLocationModule().removeListener(this.locationListener);
    }

    /**
     * Disabling the label stops taps from reaching the click listener, so no empty location can be
     * returned.
     */
    final void showLocationFailure() {
        this.locationText.setEnabled(false);
        this.locationText.setText(R.string.profile_me_location_failure_txt);
    }

    /**
     * Called both from the permission callback and from LocationListener2; a null location goes
     * straight to the failure text.
     */
    final void loadLocation() {
        if (this.location != null) {
            // LocationCallable fills in the address on a background task. LocationContinuation
            // then updates the label on the Task.UI_THREAD_EXECUTOR executor.
            Task.callInBackground(new LocationCallable(this)).continueWith(new LocationContinuation(this), Task.UI_THREAD_EXECUTOR, null);
        } else {
            this.showLocationFailure();
        }

    }
}
