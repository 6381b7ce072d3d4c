/*
 * Shows a QR card for either a group or a user, and lets the title-bar menu save that card as an
 * image or switch to the scanner. onCreate reads the user and group fields from the intent or from
 * saved state. updateQrCode then fills in the name, city, tips, sex icon and avatar and encodes a
 * URL into the QR bitmap, which is kept and reused while it is not recycled. The save path calls
 * updateQrCode again before capturing the card layout. The scanner path goes through a delayed
 * runnable on mHandler, whose pending posts onDestroy clears.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.OfficeTextView;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.crypto.CryptoUtil;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.widget.dialog.CustomListAdapter;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class PersonQRCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrImageView;
    private String userName;
    private String unionUserName;
    private String unionName;
    /**
     * Starts at 0 so that the group check and putLong in onSaveInstanceState unbox a value even
     * when no intent was delivered.
     */
    private Long unionId = 0l;
    private String unionHeadUrl;
    /**
     * Cached code image; updateQrCode re-encodes only while this is null or recycled.
     */
    private Bitmap qrBitmap;
    private OfficeTextView nameView;
    private TextView cityTextView;
    private TextView tipsTextView;
    View qrLayout;
    private AvatarImageView avatarView;
    private ImageView sexImageView;

    /**
     * Opens the card for a user. With no group extras, unionId stays 0 and the user card is shown.
     */
    public static void launch(Context context, String userName) {
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        intent.setClass(context, PersonQRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                this.userName = intent.getStringExtra("userName");
                this.unionUserName = intent.getStringExtra("unionUserName"); //群id，如果非null则显示群二维码
                this.unionName = intent.getStringExtra("unionName"); //群名称
                this.unionId = intent.getLongExtra("unionId", 0); //群id，非0时显示群二维码
                this.unionHeadUrl = intent.getStringExtra("unionHeadUrl"); //群头像地址
            }
        } else {
            this.userName = savedInstanceState.getString("userName");
            this.unionName = savedInstanceState.getString("unionName");
            this.unionUserName = savedInstanceState.getString("unionUserName");
            this.unionId = savedInstanceState.getLong("unionId", 0);
            this.unionHeadUrl = savedInstanceState.getString("unionHeadUrl");
        }
        // An empty user name, including one missing from the intent, falls back to the signed-in
        // account, so the user branch of updateQrCode has a name to compare.
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = ModuleManager.getInstance().getAccountService().getUserName();
        }
        setContentView(R.layout.activity_person_qrcode);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitle(R.string.more_btn_myQRcode);
        this.nameView = (OfficeTextView) findViewById(R.id.tv_name);
        this.cityTextView = (TextView) findViewById(R.id.tv_city);
        this.tipsTextView = (TextView) findViewById(R.id.tv_codetips);
        this.qrImageView = (ImageView) this.findViewById(R.id.iv_qr);
        this.avatarView = (AvatarImageView) this.findViewById(R.id.iv_avatar);
        this.qrLayout = this.findViewById(R.id.layout_qrcode);
        sexImageView = (ImageView) this.findViewById(R.id.iv_sex);

        this.titleBar.setBackClickFinish(this);
        // Must run after the views above are looked up, since updateQrCode writes into them.
        updateQrCode();

        qrImageView.setOnClickListener(secretClickListener);
        this.titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_more);
        // The activity's own onClick handles this button by opening the save/scan menu.
        this.titleBar.setTitleRightImageBtnClickListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userName", this.userName);
        outState.putString("unionName", this.unionName);
        outState.putString("unionUserName", this.unionUserName);
        outState.putLong("unionId", this.unionId);
        outState.putString("unionHeadUrl", this.unionHeadUrl);
    }

    void updateQrCode() {
        if (qrBitmap == null || qrBitmap.isRecycled()) {
            String url;
            String icon;
            int sex;

            String userName = null;

            // The code's side is the screen width minus twice the sum of a 26 dp margin and a
            // dimension resource, capped at 684 px. For example, if the subtraction leaves 900 px,
            // the code is 684 px wide.
            int screenWidth = ((DisplayUtil.getScreenWidth() - (DisplayUtil.dp2px(26)
                    + getResources().getDimensionPixelSize(R.dimen.settingitem_onright_margin_right_large)) * 2));

            screenWidth = Math.min(screenWidth, 684);

            // The group card needs both a non-zero id and a non-empty group user name. Otherwise
            // the user card is shown. In the group branch the code holds the group id under the
            // scanner's linkg key, the icon is the group's head url and the sex views are hidden
            // directly.
            if (unionId != 0 && !TextUtils.isEmpty(unionUserName)) {
                ChatIdUtil.isChatRoomId(unionUserName);
                ChatIdUtil.isGameRoomId(unionUserName);

                url = "http://qrlink.example/qr/00" + CryptoUtil.encrypt("linkg=" + unionId);
                icon = unionHeadUrl;
                sex = 3;
                sexImageView.setVisibility(View.GONE);
                cityTextView.setVisibility(View.GONE);
                nameView.setText(unionName);
                tipsTextView.setText(getResources().getString(R.string.groupprofile_share_txt_codetips));
            } else {
                url = "http://qrlink.example/qr/00" + CryptoUtil.encrypt("linkp="+this.userName);
                AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                // The user's own card reads from the account record; any other name must be a
                // locally known contact.
                if (this.userName.equals(accountInfo.getUserName())) {
                    icon = accountInfo.getPcSmallHeadImgUrl();
                    sex = accountInfo.getSex();
                    userName = accountInfo.getUserName();
                    nameView.setNameWithUserType(accountInfo.getNickName(), accountInfo.getUserName());
                    // Both values empty hides the city line, and one empty shows the other. Both
                    // set shows "country city", so country A and city B give "A B".
                    if (TextUtils.isEmpty(accountInfo.getPcCountry()) && TextUtils.isEmpty(accountInfo.getPcCity())) {
                        cityTextView.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(accountInfo.getPcCity())) {
                        cityTextView.setText(accountInfo.getPcCountry());
                    } else if (TextUtils.isEmpty(accountInfo.getPcCountry())) {
                        cityTextView.setText(accountInfo.getPcCity());
                    } else {
                        String cityName = accountInfo.getPcCountry() + " " + accountInfo.getPcCity();
                        cityTextView.setText(cityName);
                    }
                } else {
                    UserInfo contact = ModuleManager.getInstance().getAccountUserManager().getUserInfoByName(this.userName);
                    if (contact == null) {
                        // With no contact record nothing is filled in and qrBitmap stays null, so
                        // a later call tries again.
                        return;
                    }
                    icon = contact.getPcSmallHeadImgUrl();
                    sex = contact.getSex();
                    userName = contact.getUserName();
                    nameView.setName(contact);
                    if (TextUtils.isEmpty(contact.getPcCountry()) && TextUtils.isEmpty(contact.getPcCity())) {
                        cityTextView.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(contact.getPcCity())) {
                        cityTextView.setText(contact.getPcCountry());
                    } else if (TextUtils.isEmpty(contact.getPcCountry())) {
                        cityTextView.setText(contact.getPcCity());
                    } else {
                        String cityName = contact.getPcCountry() + " " + contact.getPcCity();
                        cityTextView.setText(cityName);
                    }
                }
                tipsTextView.setText(getResources().getString(R.string.more_txt_myQRcode_intro));
                // Called only on the user branch; the group branch hides the sex view itself.
                updateSexIcon(sex);
            }
            // On the group branch the local userName is still null here, so the avatar gets only
            // the group's sex value 3 and its head url.
            avatarView.showAvatar(userName, sex, icon);
            qrBitmap = QRCodeEncoder.encode(url, screenWidth, Color.BLACK, Color.WHITE);

            qrImageView.setImageBitmap(qrBitmap);
        } else {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void onDestroy() {
        // Removes any scanner runnable still pending from the menu, so it does not run on a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TitleBarView.RIGHT_BTN_ID) {
            // onTitleMenuItemClick matches the item id against these same two string resources.
            CustomListAdapter adapter = new CustomListAdapter(this, new int[]{
                    R.string.more_txt_saveQRcode,
                    R.string.addfriend_btn_scanqrcode
            });

            CancelLoginListener cancel = new CancelLoginListener(this);
            DialogUtil.showListDialog(this, getString(R.string.btn_cancel), adapter, cancel).show();

        }
    }

    /**
     * Copies the package data directory to an IGG/db path under external storage.
     */
    public static void exportDatabase(Context context) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "IGG";
        String newFileName = path + File.separator + "db";
        FileUtil.copyFile("/data/data/" + context.getPackageName(), newFileName);
    }

    private int copy = 0;
    View.OnClickListener secretClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (DebugFlags.isDebug) {
                copy++;
                // Fires only on exactly the tenth tap; later taps keep counting without exporting
                // again.
                if (copy == 10) {
                    exportDatabase(PersonQRCodeActivity.this);
                }
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity, so delayed runnables posted
     * here run on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * update user sex icon
     */
    private void updateSexIcon(int sex) {
        // Value 2 shows the female icon and 1 the male icon. Any other value hides the view, and
        // nothing here makes it visible again.
        if (sex == 2) {
            sexImageView.setImageResource(R.drawable.ic_female);
        } else if (sex == 1) {
            sexImageView.setImageResource(R.drawable.ic_male);
        } else {
            sexImageView.setVisibility(View.GONE);
        }
    }

    // Title bar menu: save the QR card as an image or open the scanner
    static void onTitleMenuItemClick(PersonQRCodeActivity activity, AdapterView parent, View view, int position, long id) {
        // Save refreshes the card, then writes a snapshot of qrLayout's drawing cache to a JPEG
        // named by the current time in milliseconds.
        if (id == R.string.more_txt_saveQRcode) {
            activity.updateQrCode();
            try {
                activity.qrLayout.buildDrawingCache();
                Bitmap drawingCache = activity.qrLayout.getDrawingCache();
                QRCodeEncoder.saveImage(activity.qrLayout.getContext(), System.currentTimeMillis() + ".jpg", drawingCache);
                activity.qrLayout.destroyDrawingCache();
                return;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return;
            }
        }
        if (id == R.string.addfriend_btn_scanqrcode) {
            // Posts an OpenScanRunnable for this activity 500 ms later on mHandler; onDestroy
            // cancels it if it is still pending.
            activity.mHandler.postDelayed(new OpenScanRunnable(activity), 500L);
        }
    }

    /**
     * Finishing after the launch removes this card from the back stack, so leaving the scanner
     * does not return to it.
     */
    static void openScanner(PersonQRCodeActivity activity) {
        CaptureActivity.launch(activity);
        activity.finish();
    }
}
