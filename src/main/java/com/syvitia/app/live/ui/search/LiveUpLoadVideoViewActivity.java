/*
 * Shows details of one video passed in through Intent extras: a 16:9 cover area with a play
 * button, a title, an optional introduction, the source name, the source url and an optional
 * source logo. start builds the Intent and onCreate reads it back under the same string keys, so
 * the two must change together. Pressing play hands the title and url to LiveBridge.openBrowser.
 */
package com.syvitia.app.live.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.PressedImageView;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class LiveUpLoadVideoViewActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout videoContainer;
    private PressedImageView coverImage;
    private PressedImageView playButton;
    private TextView titleView;
    private TextView introduceView;
    private TextView sourceView;
    private TextView sourceUrlView;

    private String videoTitle;
    private String videoUrl;
    private String videoIntroduce;
    private String coverUrl;
    private String videoSource;
    private String videoSourceImg;

    private ImageView sourceLogoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_video_view);

        // Any extra may be missing and read as null. The code below decides per field whether that
        // hides a view or just shortens the text.
        videoTitle = getIntent().getStringExtra("video_title");
        videoUrl = getIntent().getStringExtra("video_url");
        videoIntroduce = getIntent().getStringExtra("video_introduce");
        coverUrl = getIntent().getStringExtra("video_cover");
        videoSource = getIntent().getStringExtra("video_source");
        videoSourceImg = getIntent().getStringExtra("video_source_img");

        titleBar.setTitleBarResId(R.color.transparent);
        titleBar.setBackClickFinish(this);
        titleBar.setTitleBackBtnImage(R.drawable.ic_live_title_back);

        videoContainer = findViewById(R.id.fl_video);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        // The height follows the screen width at 16:9 with integer division: a screen 1080 px wide
        // gives 1080 * 9 / 16 = 607.
        params.height = DisplayUtil.getScreenWidth() * 9 / 16;
        videoContainer.setLayoutParams(params);

        coverImage = findViewById(R.id.pi_cover);
        playButton = findViewById(R.id.pi_play);
        titleView = findViewById(R.id.tv_title);
        introduceView = findViewById(R.id.tv_introduce);
        sourceView = findViewById(R.id.tv_source);
        sourceUrlView = findViewById(R.id.tv_source_url);
        sourceLogoView = findViewById(R.id.av_logo);

        coverImage.setImage(coverUrl);
        titleView.setText(videoTitle);
        // The introduction view is removed from layout rather than left blank when there is no
        // text.
        if (!TextUtils.isEmpty(videoIntroduce)) {
            introduceView.setText(videoIntroduce);
            introduceView.setVisibility(View.VISIBLE);
        } else {
            introduceView.setVisibility(View.GONE);
        }
        // The source line always shows the prefix string, and the source name is appended only
        // when non-empty.
        if (!TextUtils.isEmpty(videoSource)) {
            sourceView.setText(getResources().getString(R.string.live_scene_txt_comefrom) + videoSource);
        } else {
            sourceView.setText(getResources().getString(R.string.live_scene_txt_comefrom));
        }
        // The url is appended with no empty check, so a missing url shows as the prefix followed
        // by null, by Java string concatenation.
        sourceUrlView.setText(getResources().getString(R.string.live_scene_txt_comefrom2) + videoUrl);
        // Without a logo url the logo view is removed from layout. Otherwise ImageShow loads the
        // logo scaled to fit center.
        if (!TextUtils.isEmpty(videoSourceImg)) {
            ImageShow.getInstance().displayImage(this,videoSourceImg, ImageShow.ImageScaleType.SCALETYPE_FITCENTER,sourceLogoView);
        } else {
            sourceLogoView.setVisibility(View.GONE);
        }

        // Only the play button uses this activity as its click listener, and onClick still checks
        // the id before acting.
        playButton.setOnClickListener(this);
    }


    /**
     * Extras are written under the keys onCreate reads. The parameter order puts coverUrl after
     * videoSource, so callers must pass arguments in the declared order.
     */
    public static void start(Context context, String videoTitle, String videoUrl, String videoIntroduce, String videoSource, String coverUrl, String videoSourceImg) {
        Intent intent = new Intent(context, LiveUpLoadVideoViewActivity.class);
        intent.putExtra("video_title", videoTitle);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_introduce", videoIntroduce);
        intent.putExtra("video_cover", coverUrl);
        intent.putExtra("video_source_img", videoSourceImg);
        intent.putExtra("video_source", videoSource);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pi_play) {
            LiveBridge.openBrowser(this, videoTitle, videoUrl);
        }
    }
}
