package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengePicAdapter;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.pocketsocial.streamcraft.R;

import java.util.List;

/**
 * Holds a challenge's text and picture grid. The fields are public so callers can fill them
 * directly.
 */
public class ChallengeDetailView extends LinearLayout {
    /** 文本 */
    public FaceTextView contentText;

    /** 图片 */
    private NoScrollGridView picGridView;

    /** 图片列表的适配器 */
    public ChallengePicAdapter picAdapter;

    public List<Point> points;

    /** 上下文 */
    public Context mContext;

    public ChallengeDetailView(Context context) {
        super(context);
        initView(context);
    }

    public ChallengeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChallengeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // mContext is read by the tag selection callback when it starts the tag list screen.
        mContext = context;
        // Attached to this view, so the lookups below find its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_challenge_detail_area, this, true);
        contentText = (FaceTextView)view.findViewById(R.id.tv_content);
        picGridView = (NoScrollGridView)view.findViewById(R.id.gv_pic);
        picAdapter = new ChallengePicAdapter(getContext(), true);
        picGridView.setAdapter(picAdapter);
    }

}
