/*
 * A fragment that shows one clip cut from a live stream and lets the user retitle, save, share or
 * play it. The host registers a ClipListener with addPresenter and passes URLs with setData;
 * showCover then turns on Save and Share and loads the cover, either at once or from onCreateView
 * if the view did not exist yet. resetView puts the screen back into its loading state and clears
 * the video URL until the next setData. Tapping the title swaps the TextView for an EditText, and
 * a layout listener that sees the keyboard close swaps it back. Every button action is reported
 * through the listener.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestSimpleListener;
import com.pocketsocial.streamcraft.R;

/**
 * 直播剪辑页
 */
public class LiveClipFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private EditText titleEdit;
    TextView cropTitleView;
    private TextView titleView;
    private TextView cancelView;
    private TextView nameView;
    private TextView shareView;
    TextView saveView;
    private View spaceView;

    private ImageView coverImage;
    private ImageView loadingImage;
    private ImageView playButton;
    private LinearLayout cropLayout;
    private AnimationDrawable loadingAnimation;
    View rootLayout;

    /**
     * Title shown in cropTitleView, assigned from outside the class. It is shown when the view is
     * created and restored by resetView if not empty.
     */
    String title;

    private String coverUrl;
    private String videoKey;
    private String videoUrl;

    /**
     * Gates Save and Share. It becomes true in showCover and false in resetView.
     */
    boolean coverReady = false;
    boolean isEdited = false;

    /**
     * Visible window height from the last layout pass that counted, 0 until the first pass.
     */
    int keyboardHeight;

    protected ClipListener listener;

    /**
     * Callbacks through which the fragment hands every user action to its host.
     */
    public interface ClipListener{
        void onShare(String title);

        void onSave(boolean saveToLocal, String title);

        void onShareEdited();

        void onCancel();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.fragment_live_crop,container,false);
        loadingImage = mView.findViewById(R.id.iv_loading);
        coverImage = mView.findViewById(R.id.iv_cover);
        playButton = mView.findViewById(R.id.iv_play);
        cropTitleView = mView.findViewById(R.id.tv_crop_title);
        titleView = mView.findViewById(R.id.tv_title);
        cancelView = mView.findViewById(R.id.tv_cancle);
        nameView = mView.findViewById(R.id.tv_name);
        shareView = mView.findViewById(R.id.tv_share);
        saveView = mView.findViewById(R.id.tv_save_crop);
        cropLayout = mView.findViewById(R.id.ll_crop);
        titleEdit = mView.findViewById(R.id.et_crop_title);
        // Titles are capped at 30 characters as they are typed or pasted.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        titleView.getPaint().setFakeBoldText(true);

        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_supend);
        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();

        rootLayout = mView.findViewById(R.id.ll_live_crop);
        spaceView = mView.findViewById(R.id.view_space);
        cancelView.setOnClickListener(this);
        cropTitleView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        spaceView.setOnClickListener(this);

        coverImage.setOnClickListener(this);
        playButton.setOnClickListener(this);
        mView.findViewById(R.id.ll_crop_bottom).setOnClickListener(this);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取根视图在窗口的可见位置
                rootLayout.getWindowVisibleDisplayFrame(rect);
                int height = rect.height(); // 获取可见区域高度

                // The first layout pass only records a baseline height.
                if (keyboardHeight == 0) {
                    keyboardHeight = height;
                } else {

                    if (keyboardHeight == height) {
                        return;
                    } else {
                        // Only changes of more than 200 pixels count, and smaller ones leave the
                        // stored height alone. For example, 1800 then 1100 means the keyboard
                        // opened and 1100 is stored. A later 1800 means it closed, so editing ends
                        // and the typed text is copied back to the title view.
                        if (keyboardHeight - height > 200) {
                            // 键盘弹起
                            keyboardHeight = height;
                        } else if (height - keyboardHeight > 200) {
                            // 键盘收起
                            keyboardHeight = height;

                            setTitleEditing(false);
                        }
                    }

                }
            }

        });

        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if(accountInfo != null && !TextUtils.isEmpty(accountInfo.getNickName())){
            nameView.setText(getString(R.string.gamelive_txt_editby, RoomHelper.truncateName(accountInfo.getNickName())));
        }

        cropTitleView.setText(title);


        // setData may have run before the view existed; the deferred cover display happens here.
        if(videoUrl != null ){
            showCover();
        }

        return mView;
    }

    /**
     * Called only when mView exists. Buttons are enabled before the image arrives, so Save and
     * Share work even if the cover never loads.
     */
    private void showCover(){
        coverImage.setVisibility(View.VISIBLE);
        saveView.setTextColor(getResources().getColor(R.color.text_color_t1));
        shareView.setTextColor(getResources().getColor(R.color.text_color_t1));
        saveView.setEnabled(true);
        shareView.setEnabled(true);
        coverReady = true;
        saveView.setText(getResources().getString(R.string.gamelive_txt_saveedit));

        ImageShow.getInstance().displayImage(getActivity(), coverUrl, coverImage, R.drawable.ic_default_cover, new RequestSimpleListener() {

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Success and failure both swap the loading layout for the play button, so the
                // spinner is cleared either way.
                playButton.setVisibility(View.VISIBLE);
                cropLayout.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                playButton.setVisibility(View.VISIBLE);
                cropLayout.setVisibility(View.GONE);
                return false;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Does nothing before onCreateView or once the fragment has no host activity.
     */
    public final void resetView(){
        if(mView == null || getHostActivity() == null){
            return;
        }

        cropLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        coverReady = false;
        isEdited = false;
        shareView.setTextColor(getResources().getColor(R.color.text_color_t5));

        Drawable editDrawable = getResources().getDrawable(R.drawable.ic_live_crop_edit_title);
        if (editDrawable != null) {
            // setCompoundDrawables draws a drawable only within the bounds already set on it, so
            // the intrinsic size is applied first.
            editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(), editDrawable.getIntrinsicHeight());
        }
        cropTitleView.setCompoundDrawables(null, null, editDrawable, null);

        saveView.setText(getResources().getString(R.string.gamelive_txt_saveedit));
        saveView.setTextColor(getResources().getColor(R.color.text_color_t5));
        saveView.setEnabled(false);
        shareView.setEnabled(false);

        // With the URL cleared, taps on the cover or play button do nothing until setData supplies
        // a new one.
        videoUrl = null;
        if(!TextUtils.isEmpty(title)){
            cropTitleView.setText(title);
        }

    }

    /**
     * The values are stored even before the view exists, so onCreateView can pick them up later.
     */
    public final void setData(String videoUrl, String videoKey, String coverUrl){
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.videoKey = videoKey;

        if(mView != null){
           showCover();
        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {

            if(listener != null){
                listener.onCancel();
            }

            // The keyboard is hidden after the listener has been told, and only while the fragment
            // still has a context.
            if (getContext() != null) {
                ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
            }

            return;
        }

        if (v.getId() == R.id.tv_crop_title) {
            if(isEdited){
                return;
            }

            setTitleEditing(true);

            return;
        }

        // Save needs a ready cover and a non-empty title. An empty title shows a toast, while a
        // title with no listener does nothing.
        if (v.getId() == R.id.tv_save_crop) {
            if(!coverReady){
                return;
            }

            if(!TextUtils.isEmpty(getTitleText()) && listener != null){
                listener.onSave(true, getTitleText());

                if (getContext() != null) {
                    ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
                }

                return;
            }
            if(TextUtils.isEmpty(getTitleText())){
                ToastUtil.showToastRes(R.string.gamelive_err_namenone);
            }

            return;
        }

        if (v.getId() == R.id.tv_share) {
            // Share goes on if either the cover is ready or isEdited is set.
            if(!coverReady && !isEdited){
                return;
            }

            // isEdited is checked before the title, so when it is set the title is never read.
            if(isEdited && listener != null){
                listener.onShareEdited();
                return;
            }

            if(!TextUtils.isEmpty(getTitleText()) && listener != null){
                listener.onShare(getTitleText());
                return;
            }
            if(TextUtils.isEmpty(getTitleText())){
                ToastUtil.showToastRes(R.string.gamelive_err_namenone);
            }
            return;
        }

        // Tapping the blank area acts like Cancel but leaves the keyboard as it is.
        if (v.getId() == R.id.view_space) {
            if(listener != null){
                listener.onCancel();
            }
            return;
        }

        if(v.getId() == R.id.iv_cover || v.getId() == R.id.iv_play){
            if(!TextUtils.isEmpty(videoUrl)){
                if (LiveBridge.service != null) {
                    // The player is started for a result with request code 100, and
                    // onActivityResult handles its return.
                    LiveBridge.service.playVideoForResult(this, 100, videoUrl, videoKey, 4);
                }
            }
            return;
        }

        if(v.getId() == R.id.ll_crop_bottom){

        }


    }

    /**
     * Reads whichever of the two title views is visible, so text that is still being edited
     * counts. An empty string comes back as null, so callers test it with TextUtils.isEmpty.
     */
    private String getTitleText(){
        String text = null;
        if(titleEdit.getVisibility() == View.VISIBLE){
            text = titleEdit.getText().toString();
            if(!TextUtils.isEmpty(text)) {
              return text;
            }
        }else{
            text = cropTitleView.getText().toString();
            if(!TextUtils.isEmpty(text)) {
                return text;
            }
        }

        return null;
    }


    final void setTitleEditing(boolean editing){
        // Guards calls, such as from the layout listener, that arrive before onCreateView has
        // bound the views.
        if (titleEdit == null) {
            return;
        }

        if(editing){
            titleEdit.setVisibility(View.VISIBLE);
            cropTitleView.setVisibility(View.GONE);

            titleEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);

            // The current title is copied into the editor with the cursor at its end; an empty
            // title gives an empty editor with the cursor at 0.
            String title = cropTitleView.getText().toString();
            if(!TextUtils.isEmpty(title)){
                titleEdit.setText(title);
                titleEdit.setSelection(title.length());
            }
            else{
                titleEdit.setText("");
                titleEdit.setSelection(0);
            }

        }else{
            // Leaving edit mode only acts while the editor is visible, so repeated keyboard-closed
            // calls are harmless.
            if (titleEdit.getVisibility() == View.VISIBLE){
                titleEdit.setVisibility(View.GONE);
                cropTitleView.setVisibility(View.VISIBLE);

                String title = titleEdit.getText().toString();
                if(!TextUtils.isEmpty(title)) {
                    cropTitleView.setText(title);
                }else {
                    cropTitleView.setText("");
                }

                if (getContext() != null) {
                    ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(titleEdit.getWindowToken(),0);
                }
            }
        }


    }


    /**
     * Holds a single listener; each call replaces the last one.
     */
    public final void addPresenter(ClipListener listener){
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, is reported to the listener as a cancel.
        if (resultCode == Activity.RESULT_OK) {
            if(listener != null){
                listener.onCancel();
            }
        }
    }


}
