/*
 * Shows one sticker-acquisition mission screen and, for mission type 2, starts claiming the
 * mission's sticker through a StickerDownloadPresenter. The type, detail text, progress text and
 * sticker id come from the launch intent, or from saved state after recreation. The screen shows
 * the detail and progress text, splits a count parsed from the progress text into two digit views,
 * and labels the entry button by type. A type-2 click checks login, reports task progress through
 * StickerManager and hands a StickerBean to the presenter. The presenter's success callback sets
 * RESULT_OK and finishes, so a caller that used launchForResult (request code 205) receives a
 * result.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerDownloadPresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class StickerMissionActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_DETAIL = "detail";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";

    private String detail;
    private String state;
    private int type;
    private long id;

    private TextView entryView;
    private TextView titleView;
    private TextView detailView;
    private TextView highNumView;
    private TextView lowNumView;
    private TextView stateView;

    /**
     * Puts no id extra, so onCreate reads id as 0 and a type-2 click then logs an error and does
     * nothing else.
     */
    public static void launch(Activity activity, int type, String detail, String state){
        Intent intent = new Intent();
        intent.setClass(activity, StickerMissionActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DETAIL, detail);
        intent.putExtra(EXTRA_STATE, state);
        activity.startActivity(intent);
    }

    /**
     * Request code 205 is the one StickerShopActivity.onActivityResult treats as a reason to
     * refresh the shop tab.
     */
    public static void launchForResult(Activity activity, int type, String detail, String state, long id){
        Intent intent = new Intent();
        intent.setClass(activity, StickerMissionActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DETAIL, detail);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivityForResult(intent, 205);
    }

    /**
     * Saves the same four fields that onCreate restores when savedInstanceState is non-null, so a
     * recreated screen does not depend on the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_DETAIL, detail);
        outState.putString(EXTRA_STATE, state);
        outState.putInt(EXTRA_TYPE, type);
        outState.putLong(EXTRA_ID, id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(EXTRA_DETAIL, detail);
        outState.putString(EXTRA_STATE, state);
        outState.putInt(EXTRA_TYPE, type);
        outState.putLong(EXTRA_ID, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_mission);
        // On a first start the fields come from the intent; on recreation they come from the
        // bundle written by onSaveInstanceState.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            detail = intent.getStringExtra(EXTRA_DETAIL);
            state = intent.getStringExtra(EXTRA_STATE);
            type = intent.getIntExtra(EXTRA_TYPE, 0);
            id = intent.getLongExtra(EXTRA_ID, 0);
        }else{
            detail = savedInstanceState.getString(EXTRA_DETAIL);
            state = savedInstanceState.getString(EXTRA_STATE);
            type = savedInstanceState.getInt(EXTRA_TYPE, 0);
            id = savedInstanceState.getLong(EXTRA_ID, 0);
        }

        titleView = (TextView) findViewById(R.id.tv_mission_title);
        detailView = (TextView) findViewById(R.id.tv_mission_detail);
        highNumView = (TextView) findViewById(R.id.tv_num_high);
        lowNumView = (TextView) findViewById(R.id.tv_num_low);
        stateView = (TextView) findViewById(R.id.tv_mission_state);
        entryView = (TextView) findViewById(R.id.tv_mission_entry);

        detailView.setText(detail);
        stateView.setText(state);
        titleView.setText(R.string.sticker_txt_acquire_title);
        // There are only two digit views, so counts above 99 are clamped; for example a count of
        // 150 shows 9 and 9.
        int num = parseCount(state);
        if(num > 99){
            num = 99;
        }
        // Tens digit goes to the high view and units to the low view; a count of 7 shows 0 and 7.
        highNumView.setText(String.valueOf(num / 10));
        lowNumView.setText(String.valueOf(num % 10));
        entryView.setOnClickListener(this);
        // Types other than 0, 1 and 2 keep whatever text the layout gives the entry view.
        if(type == 1){
            entryView.setText(R.string.add_btn_addfriendone);
        }else if(type == 0){
            entryView.setText(R.string.add_btn_user_invite);
        }else if(type == 2){
            entryView.setText(R.string.setting_txt_score);
        }

        titleBar.setBackClickFinish(this);
        setTitle(R.string.sticker_btn_acquire);
    }

    // reads the number between the last ':' and the last '/'
    private static int parseCount(String progressText){
        int startIndex = progressText.lastIndexOf(":");
        int count = 0;
        if(startIndex == -1){
            return 0;
        }
        int endIndex = progressText.lastIndexOf("/");
        if(endIndex == -1 || endIndex < startIndex){
            return 0;
        }
        String sub = progressText.substring(startIndex + 1, endIndex);
        try {
            count = ConvertUtil.toInt(sub);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        // Only type 2 acts on a click; for other types the entry button does nothing here.
        if (v.getId() == R.id.tv_mission_entry && type == 2) {
            showWaitingDialog(true);
            StickerDownloadPresenter presenter = (StickerDownloadPresenter) getPresenter();
            if(id == 0){
                Logger.e("stickerId error!");
                // The wait dialog was already shown above, so it is dismissed before this early
                // return.
                showWaitingDialog(false);
                return;
            }
            StickerManager manager = Bootstrap.getInstance().getStickerManager();
            StickerBean sticker = manager.getStickerById(id);
            // Wraps the sticker found by id in a new StickerBean before it is handed to the
            // presenter.
            StickerBean bean = new StickerBean(sticker);
            // When logged in, the wait dialog stays open until the presenter calls onSuccess or
            // onFailure; when not, it is closed right away and the selected sticker is cleared.
            boolean b = presenter.checkLogin(true);
            if(b){
                manager.reportDecalsTaskProgress(1, 0, new SKBuiltinString_t[0]);
                presenter.selectedSticker = bean;
            }else{
                presenter.selectedSticker = null;
            }
            if(!b){
                showWaitingDialog(false);
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new StickerDownloadPresenter(new StickerDownloadPresenter.DownloadView() {
            @Override
            public void onProgress(int state, String fileName, String newId, long totalBytes) {

            }

            @Override
            public void onSuccess(long id, SKBuiltinString_t[] downloadPackageList) {
                showWaitingDialog(false);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int error, String info) {
                showWaitingDialog(false);
                ErrorMessages.showErrorToast(error);
            }
        });
    }
}
