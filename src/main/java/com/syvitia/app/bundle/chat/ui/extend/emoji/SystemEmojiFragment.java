/*
 * Shows the built-in smiley set as swipeable grid pages and turns a tapped smiley into text. One
 * EmojiChat is built for each entry of EmojiTable's parallel thumbnail and code arrays. These are
 * handed to an EmojiPagerAdapter, and a click listener is installed on that adapter. Each selected
 * smiley becomes its code text covered by an ImageSpan: with flag 0 it is passed to
 * emoticonListener, otherwise it is spliced into the host activity's message field at the cursor.
 * bindIndicator can attach a page indicator, or move it to the first or last page, once the pager
 * exists.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitia.app.bundle.chat.ui.common.EmojiTable;
import com.syvitia.app.bundle.chat.ui.extend.emoji.adapter.EmojiPagerAdapter;
import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class SystemEmojiFragment extends BaseFragment {
    /**
     * Read from the "sysemoji_flag" argument in onCreateView. Value 0 forwards selections to
     * emoticonListener and uses the adapter's default page size. Any other value inserts into
     * edit_input with 28 per page and a visible indicator, and 1 also raises the length limit from
     * 1000 to 5000.
     */
    public int flag;
    public EmoticonsFragment.OnEmojiSelectListener emoticonListener;
    /**
     * Looked up from the host activity at the end of onCreateView, so it is only set once a view
     * has been created; the click handler uses it whenever flag is non-zero.
     */
    EditText edit_input;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ArrayList<EmojiChat> emojiList;
    private EmojiPagerAdapter pagerAdapter;
    /**
     * Cached inflated root; onCreateView returns it again instead of rebuilding, so the list,
     * adapter and click listener are created once per fragment instance.
     */
    private View mView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse the view that was already inflated
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                // A view can have only one parent, so the cached root is detached from its
                // previous container before the framework attaches it again.
                parent.removeView(mView);
            }
            return mView;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("sysemoji_flag", 0);
        } else {
            flag = 0;
        }

        mView = inflater.inflate(R.layout.layout_emoji_page, container, false);
        viewPager = (ViewPager) mView.findViewById(R.id.pager);

        int pageSize;
        if (flag != 0) {
            // Pages of 28 smileys: with 60 smileys that gives pages of 28, 28 and 4, so 3 pages.
            // The 0 in the other branch makes EmojiPagerAdapter fall back to its own default of 21
            // for panel type 1.
            pageSize = 28;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.MiniMargin);
            lp.height = DisplayUtil.dp2px(192.0F);

            indicator = (CirclePageIndicator) mView.findViewById(R.id.indicator);
            indicator.setVisibility(View.VISIBLE);
        } else {
            pageSize = 0;
        }

        // The arrays are read in parallel, and the loop below takes its count from
        // thumbIds.length, so smileyCodes needs at least as many entries.
        final int[] thumbIds = EmojiTable.smileyThumbs;
        final String[] emoticonText = EmojiTable.smileyCodes;

        if (null == emojiList) {
            emojiList = new ArrayList<EmojiChat>();
            for (int i = 0; i < thumbIds.length; i++) {
                EmojiChat chat = new EmojiChat();
                chat.emojiResId = thumbIds[i];
                chat.emojiName = emoticonText[i];
                emojiList.add(chat);
            }
        }
        // Panel type 1 selects the smiley page layout in EmojiPagerAdapter.
        pagerAdapter = new EmojiPagerAdapter(emojiList, 1, pageSize, LayoutInflater.from(getHostActivity()));
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.emojiClickListener = new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiSelected(EmojiChat item, int position) {
                Drawable dr = null;
                try {
                    // If the resource cannot be loaded the tap is only logged and ignored, so no
                    // span without a drawable is inserted.
                    dr = getResources().getDrawable(item.emojiResId);
                } catch (Exception e) {
                    Logger.e("SysEmoji input", e.getMessage());
                    return;
                }
                ImageSpan imgSpan = new ImageSpan(dr);
                final SpannableString spannable = new SpannableString(item.emojiName);
                // The span covers the whole code text, so the field shows the image while its
                // plain text, as returned by toString, remains the code.
                spannable.setSpan(imgSpan, 0, item.emojiName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (0 == flag) {
                    if (emoticonListener != null) {
                        emoticonListener.onEmojiSelected(spannable);
                    }
                } else {
                    int maxLength = 1000;
                    if (1 == flag) {
                        maxLength = 5000;
                    }
                    // Insert the emoji at the cursor if the text stays within the limit
                    if (edit_input.getText().toString().length() + spannable.length() <= maxLength) {
                        // Example: text "abc", cursor at 1 and a 4-character code give "a" + code
                        // + "bc", and the cursor then moves to 5, just after the smiley.
                        Spannable originContent = edit_input.getText();
                        int curInputIndex = edit_input.getSelectionStart();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(originContent.subSequence(0, curInputIndex));
                        builder.append(spannable);
                        builder.append(originContent.subSequence(curInputIndex, originContent.length()));
                        edit_input.setText(builder);
                        curInputIndex = curInputIndex + spannable.length();
                        // The clamp keeps setSelection within the text, since an index past the
                        // end would throw.
                        if (curInputIndex > edit_input.length()) {
                            curInputIndex = edit_input.length();
                        }
                        edit_input.setSelection(curInputIndex);
                    } else {
                        // A rejected insertion leaves the text unchanged, and the message names
                        // the limit that applied, 1000 or 5000.
                        ToastUtil.showToast(getString(R.string.moment_comment_length_error, String.valueOf(maxLength)));
                    }
                }
            }
        };

        if (pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(0);
        }
        Logger.d("Emo - sys new");
        
        // indicator is only set here when flag is non-zero or bindIndicator ran earlier.
        if (indicator != null) {
            indicator.setViewPager(viewPager);
            if (pagerAdapter.getCount() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
        edit_input = (EditText) getHostActivity().findViewById(R.id.chat_view_media_etit_message);

        return mView;
    }

    /**
     * Binds the page indicator; flag 2 jumps to the first page, flag 3 to the last one.
     */
    public void bindIndicator(CirclePageIndicator indicator, int flag) {
        // Stored before the null checks, so a call made before onCreateView still leaves the
        // indicator for onCreateView to bind.
        this.indicator = indicator;
        if (pagerAdapter == null || indicator == null) {
            return;
        }
        // The flag parameter shadows the field; 1 and any unlisted value keep the current page.
        switch (flag) {
            case 1:
            default:
                break;
            case 2:
                viewPager.setCurrentItem(0);
                break;
            case 3:
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                break;
        }
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(viewPager.getCurrentItem());
        // A single page hides the indicator with GONE here, whereas onCreateView uses INVISIBLE,
        // which keeps its space in the layout.
        if (pagerAdapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        indicator.invalidate();
    }

}
