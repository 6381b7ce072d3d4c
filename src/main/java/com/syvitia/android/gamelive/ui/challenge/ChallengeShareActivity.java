/*
 * Shows a share sheet for one challenge, with a single entry of type 5 that shares to a chat
 * contact. The challenge id, title and image come from the intent on first creation and from the
 * saved bundle after recreation, under the same three keys. Tapping the entry while online opens
 * ShareMsgActivity with those values. A RESULT_OK for request code 1000 is passed back to the
 * caller as RESULT_OK and closes this screen. The cancel button and the dimmed background both
 * close the screen with RESULT_CANCELED.
 */
package com.syvitia.android.gamelive.ui.challenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.android.gamelive.ui.share.adapter.ShareListAdapter;
import com.syvitia.android.gamelive.ui.share.model.LiveShareItem;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

public class ChallengeShareActivity extends BaseActivity implements View.OnClickListener {

    private View backgroundView;
    private Button cancelButton;
    private RecyclerView recyclerView;

    ShareListAdapter shareAdapter;

    String challengeId;
    String challengeTitle;
    String challengeImg;

    public static void start(Activity activity, String challenge, String title, String img, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ChallengeShareActivity.class);
        intent.putExtra("challenge_id", challenge);
        intent.putExtra("challenge_title", title);
        intent.putExtra("challenge_img", img);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_share);
        // In landscape, the bottom panel's width is set to DisplayUtil.getScreenHeight() instead
        // of keeping its layout width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View bottom_view = findViewById(R.id.bottom_view);
            ViewGroup.LayoutParams layoutParams = bottom_view.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenHeight();
            bottom_view.setLayoutParams(layoutParams);
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_share);
        shareAdapter = new ShareListAdapter(this);
        // A grid with one column, so the share entries stack vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Spacing arguments are 5dp and 10dp. Index -1 appends the decoration.
        recyclerView.addItemDecoration(new LiveShareActivity.GridSpacingItemDecoration(DisplayUtil.dp2px(5), DisplayUtil.dp2px(10)), -1);
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only type 5 is acted on; taps on any other share type are ignored.
                int type = shareAdapter.items.get(position).shareType;
                if (type == 5) {
                    if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                        // 分享到好友聊天
                        ShareMsgActivity.startWithChallenge(ChallengeShareActivity.this, challengeId, challengeTitle, challengeImg);
                    } else {
                        ToastUtil.showNetworkError();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };

        cancelButton = (Button) findViewById(R.id.btn_share_cancel);
        backgroundView = findViewById(R.id.view_background);
        // mutate() gives this view its own drawable state, so the alpha of 120 out of 255 (about
        // 47% opacity) does not change other users of the same color drawable.
        backgroundView.setBackgroundColor(getResources().getColor(R.color.black));
        backgroundView.getBackground().mutate().setAlpha(120);
        cancelButton.setOnClickListener(this);
        // Both views go to onClick, which cancels regardless of which one was tapped.
        backgroundView.setOnClickListener(this);

        // After recreation, the values come from the bundle written in onSaveInstanceState rather
        // than from the intent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            challengeId = intent.getStringExtra("challenge_id");
            challengeTitle = intent.getStringExtra("challenge_title");
            challengeImg = intent.getStringExtra("challenge_img");
        } else {
            challengeId = savedInstanceState.getString("challenge_id");
            challengeTitle = savedInstanceState.getString("challenge_title");
            challengeImg = savedInstanceState.getString("challenge_img");
        }

        final ArrayList<LiveShareItem> shareInitList = new ArrayList<>();
        // The list holds exactly one entry, of type 5, which matches the only type handled in
        // onItemClick.
        shareInitList.add(new LiveShareItem(5, getString(R.string.tab_contact), R.drawable.ic_share_chat));

        shareAdapter.setItems(shareInitList);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the result as it is, which is RESULT_CANCELED unless a result was set
        // earlier.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1000 closes the sheet; any other result keeps it open.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * With no super call, only these three strings go into the bundle, and the view state that the
     * base implementation normally saves is left out.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("challenge_id", challengeId);
        outState.putString("challenge_title", challengeTitle);
        outState.putString("challenge_img", challengeImg);
    }

    @Override
    public final int getStatusBarColorRes() {
        // A black status bar matches the black background set in onCreate.
        return R.color.black;
    }

    @Override
    public void onClick(View v) {
        // Every click routed here ends the screen as cancelled.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
