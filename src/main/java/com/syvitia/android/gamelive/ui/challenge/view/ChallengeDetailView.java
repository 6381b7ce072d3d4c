/*
 * Shows a challenge's body text and its picture grid. Each setContent call hides whichever part is
 * empty, and empty images reset the adapter to an empty list, so a reused view shows no stale
 * pictures.
 */
package com.syvitia.android.gamelive.ui.challenge.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.ChallengeImg;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.gamelive.ui.challenge.adapter.ChallengePicAdapter;
import com.syvitia.app.bundle.chat.ui.download.OnItemSelectListener;
import com.syvitia.android.gamelive.ui.widget.NoScrollGridView;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates layout_challenge_detail_area into itself; contentText and picAdapter are public fields.
 */
public class ChallengeDetailView extends LinearLayout {
    /** 文本 */
    public FaceTextView contentText;

    /** 图片 */
    private NoScrollGridView picGridView;

    /** 图片列表的适配器 */
    public ChallengePicAdapter picAdapter;

    /**
     * Holds the list created on the last call that built tag spans; it is handed to
     * buildClickableSpans and left unchanged when the text is shown plainly.
     */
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

    /**
     * The adapter is attached once here, and later calls only swap its items.
     */
    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_challenge_detail_area, this, true);
        contentText = (FaceTextView)view.findViewById(R.id.tv_content);
        picGridView = (NoScrollGridView)view.findViewById(R.id.gv_pic);
        picAdapter = new ChallengePicAdapter(getContext(), true);
        picGridView.setAdapter(picAdapter);
    }

    /**
     * Shows the challenge text, with each topic marker (\u2465, as ChatLinkChecker.replaceTopicTags
     * writes them) turned back into a clickable "#tag#" that opens the tag's challenge list, and
     * the picture grid. Text whose markers outnumber the tags is shown with its emoji only.
     */
    public final void setContent(String content, List<ChallengeImg> images, final List<ChallengeTag> tags, long status) {
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            // Tag names keep the order of tags; null tags give an empty list, so any marker then
            // forces plain text.
            List<String> tagNames = new ArrayList<>();
            if (tags != null) {
                for (ChallengeTag tag : tags) {
                    tagNames.add(tag.pcTagContent);
                }
            }
            // Counts the markers, for example 2 markers with 3 tags build spans, while 3 markers
            // with 2 tags or 0 markers show plain text.
            int markers = 0;
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) == '\u2465') {
                    markers++;
                }
            }
            if (markers > 0 && markers <= tagNames.size()) {
                points = new ArrayList<>();
                contentText.setText(OnItemSelectListener.buildClickableSpans(content, points, tagNames,
                        getResources().getColor(R.color.text_color_t4), new ChallengeTagClickListener(this, tags, status)));
                // LinkMovementMethod is needed for the clickable spans to receive taps.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentText.setEmojiText(content);
            }
        }
        if (images == null || images.isEmpty()) {
            picGridView.setVisibility(View.GONE);
            // An empty list, not null, is passed so the adapter drops earlier pictures.
            picAdapter.setItems(new ArrayList<ChallengeImg>());
        } else {
            picGridView.setVisibility(View.VISIBLE);
            picAdapter.setItems(images);
        }
    }
}
