/*
 * Fills one page's grid with one cell per EmojiChat in its emojis list, choosing how to load each
 * image from the item's EmojiType. Type 1 shows a drawable resource; types 2 and 4 load a sticker
 * or face-frame file into a quarter-screen-wide cell. Every cell is tagged with its EmojiChat so
 * the pager's click listener can recover the item. The list is public so EmojiPagerAdapter can
 * swap in a new slice and call notifyDataSetChanged.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.syvitia.app.bundle.chat.ui.view.bubbleview.ImageLoadView;
import com.syvitia.app.framework.util.imagecache.ImageCache;
import com.syvitia.app.framework.wl.adpater.ViewFinder;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public final class EmojiGridAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Computed once when the class loads; every type 2 and type 4 cell gets this 60 dp height.
     */
    private static final int itemHeight = DisplayUtil.dp2px(60.0F);
    public List<EmojiChat> emojis;

    public EmojiGridAdapter(LayoutInflater layoutInflater, List<EmojiChat> list) {
        mLayoutInflater = layoutInflater;
        this.emojis = list;
    }

    @Override
    public synchronized int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(final int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every item reports id 0, so ids cannot tell cells apart; clicks are resolved through the
        // view tag instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_emoji_item, parent, false);
        }
        // The id comes from the image-show library's resources, so the item layout needs an
        // ImageLoadView with that id.
        final ImageLoadView v = (ImageLoadView) ViewFinder.findView(convertView, com.syvitia.imageshow.R.id.image);
        final EmojiChat emojiChat = emojis.get(position);
        switch (emojiChat.EmojiType) {
            case 1:
                v.setImageResource(emojiChat.emojiResId);
                break;
            case 2:
                RelativeLayout.LayoutParams imIconParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Four cells across: on a 1080-pixel-wide screen each cell is 270 pixels wide.
                imIconParams.width = DisplayUtil.getScreenWidth() / 4;
                imIconParams.height = itemHeight;
                imIconParams.topMargin = 0;
                imIconParams.bottomMargin = 0;

                StickerItem mStickerItem = emojiChat.mStickerItem;
                // The thumbnail path is preferred, and the full file path is used when it is null
                // or empty.
                String imgKey = mStickerItem.getThumbPath();
                if (TextUtils.isEmpty(imgKey)) {
                    imgKey = mStickerItem.getFilePath();
                }
                // Paths containing "Robots" go through ImageCache.deleteCachedFile, and the path
                // its callback returns is the one displayed.
                if (imgKey.contains("Robots")) {
                    ImageCache.deleteCachedFile(v.getContext(), imgKey, new ImageCache.ResultCallback() {
                        @Override
                        public void onResult(boolean success, String resultImagePath) {
                            // Comparing with the path the view already holds skips a reload when a
                            // recycled cell already shows this image, and a missing file leaves
                            // the cell as it was.
                            if (!resultImagePath.equals(v.getImagePath()) && FileUtil.fileExists(resultImagePath)) {
                                v.setImagePath(resultImagePath);
                                ImageShow.getInstance().displayLocalImage(v.getContext(), resultImagePath,
                                                                          ImageShow.ImageScaleType.SCALETYPE_FITCENTER, v);
                            }
                        }
                    });
                } else {
                    // Same check as in the callback: reload only when the path changed and the
                    // file exists.
                    if (!imgKey.equals(v.getImagePath()) && FileUtil.fileExists(imgKey)) {
                        v.setImagePath(imgKey);
                        ImageShow.getInstance().displayLocalImage(v.getContext(), imgKey,
                                                                  ImageShow.ImageScaleType.SCALETYPE_FITCENTER, v);
                    }
                }
                break;
            case 4:
                final RelativeLayout.LayoutParams frameIconParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                frameIconParams.width = DisplayUtil.getScreenWidth() / 4;
                frameIconParams.height = itemHeight;
                frameIconParams.topMargin = 0;
                frameIconParams.bottomMargin = 0;

                // The first cell without a frame path shows its drawable resource instead of a
                // file.
                if (position == 0 && null == emojiChat.faceFramePath) {
                    v.setImageResource(emojiChat.emojiResId);
                } else {
                    if (!emojiChat.faceFramePath.equals(v.getImagePath()) && FileUtil.fileExists(emojiChat.faceFramePath)) {
                        v.setImagePath(emojiChat.faceFramePath);
                        ImageShow.getInstance().displayLocalImage(v.getContext(), emojiChat.faceFramePath,
                                                                  ImageShow.ImageScaleType.SCALETYPE_FITCENTER, v);
                    }
                }
                break;
        }
        // EmojiPagerAdapter reads this tag in its click listener, so it is set on every returned
        // cell, whether reused or newly inflated.
        convertView.setTag(R.id.tag_first, emojiChat);
        return convertView;
    }
}
