/*
 * A SurfaceView that shows video from an IMediaPlayer and reports its surface lifecycle to
 * registered RenderCallbacks. MeasureHelper sizes the view from the video size, sample aspect
 * ratio and aspect ratio mode passed to the setters. SurfaceCallback listens to the view's
 * SurfaceHolder, keeps the latest holder, format and size, and forwards each created, changed and
 * destroyed event to every callback; addRenderCallback replays that saved state to callbacks added
 * late. Callbacks receive RenderHolderImpl objects, which bind a player to the holder.
 */
package com.syvitia.app.live.ui.widget.videoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;

public class SurfaceRenderView extends SurfaceView implements IRenderView {
    private MeasureHelper measurer;
    private SurfaceCallback holderCallback;

    public SurfaceRenderView(Context context) {
        super(context);
        this.initView(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        this.measurer = new MeasureHelper(this);
        this.holderCallback = new SurfaceCallback(this);
        this.getHolder().addCallback(this.holderCallback);
        // 0 is SurfaceHolder.SURFACE_TYPE_NORMAL; the setting is deprecated and ignored on newer
        // Android versions.
        this.getHolder().setType(0);
    }

    @Override
    public final void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored. setFixedSize makes the surface buffer match the video
        // size, and the system scales it to the view.
        if (videoWidth > 0 && videoHeight > 0) {
            this.measurer.setVideoSize(videoWidth, videoHeight);
            this.getHolder().setFixedSize(videoWidth, videoHeight);
            this.requestLayout();
        }
    }

    @Override
    public final void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // Both parts must be positive, so 0/0 leaves the current ratio in place.
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.measurer.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            this.requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // Rotation is only logged; the surface is never rotated.
        Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        // Stored without checks and applied on the measure pass that requestLayout() triggers.
        this.measurer.aspectRatio = aspectRatio;
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measurer.doMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.measurer.measuredWidth, this.measurer.measuredHeight);
    }

    @Override
    public final boolean isReadyToRender() {
        return true;
    }

    @Override
    public final void addRenderCallback(RenderCallback callback) {
        // Replays the current surface state, so a callback added after the surface exists still
        // gets onSurfaceCreated with the stored size and, if surfaceChanged has run,
        // onSurfaceChanged; both calls share one holder.
        SurfaceCallback holderCallback = this.holderCallback;
        // The map is used as a set: key and value are the same callback, so adding it twice keeps
        // one entry.
        holderCallback.callbacks.put(callback, callback);
        RenderHolderImpl holder = null;
        if (holderCallback.mSurfaceHolder != null) {
            holder = new RenderHolderImpl(holderCallback.viewRef.get(), holderCallback.mSurfaceHolder);
            callback.onSurfaceCreated(holder, holderCallback.mWidth, holderCallback.mHeight);
        }
        if (holderCallback.hasChanged) {
            if (holder == null) {
                holder = new RenderHolderImpl(holderCallback.viewRef.get(), holderCallback.mSurfaceHolder);
            }
            callback.onSurfaceChanged(holder, holderCallback.format, holderCallback.mWidth, holderCallback.mHeight);
        }
    }

    @Override
    public final void removeRenderCallback(RenderCallback callback) {
        this.holderCallback.callbacks.remove(callback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services.
        event.setClassName(SurfaceRenderView.class.getName());
    }

    @TargetApi(14)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            info.setClassName(SurfaceRenderView.class.getName());
        }
    }

    static final class SurfaceCallback implements SurfaceHolder.Callback {
        int format;
        int mWidth;
        int mHeight;
        boolean hasChanged;
        SurfaceHolder mSurfaceHolder;
        /**
         * ConcurrentHashMap lets callbacks be added or removed while the loops below iterate its
         * keys, without ConcurrentModificationException.
         */
        Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
        /**
         * Weak, so this callback does not keep the view alive; get() can return null, giving
         * holders with a null view.
         */
        WeakReference<SurfaceRenderView> viewRef;

        public SurfaceCallback(SurfaceRenderView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            this.mSurfaceHolder = surfaceHolder;
            // The size is not known until surfaceChanged, so creation reports 0 x 0 and clears
            // hasChanged.
            this.hasChanged = false;
            this.format = 0;
            this.mWidth = 0;
            this.mHeight = 0;
            RenderHolderImpl renderHolder = new RenderHolderImpl(this.viewRef.get(), this.mSurfaceHolder);


            for (RenderCallback callback : this.callbacks.keySet()) {
                callback.onSurfaceCreated(renderHolder, 0, 0);
            }

        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The holder is cleared first, so the holder passed on destruction carries a null
            // SurfaceHolder.
            this.mSurfaceHolder = null;
            this.hasChanged = false;
            this.format = 0;
            this.mWidth = 0;
            this.mHeight = 0;
            RenderHolderImpl holder = new RenderHolderImpl(this.viewRef.get(), this.mSurfaceHolder);

            for (RenderCallback callback : this.callbacks.keySet()) {
                callback.onSurfaceDestroyed(holder);
            }

        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            this.mSurfaceHolder = surfaceHolder;
            // hasChanged lets addRenderCallback replay this change to callbacks added later.
            this.hasChanged = true;
            this.format = format;
            this.mWidth = width;
            this.mHeight = height;
            RenderHolderImpl holder = new RenderHolderImpl(this.viewRef.get(), this.mSurfaceHolder);

            for (RenderCallback callback : this.callbacks.keySet()) {
                callback.onSurfaceChanged(holder, format, width, height);
            }

        }
    }

    /**
     * Pairs the view with the SurfaceHolder current when it was made; it does not follow later
     * surface changes.
     */
    static final class RenderHolderImpl implements RenderHolder {
        private SurfaceRenderView renderView;
        private SurfaceHolder mSurfaceHolder;

        public RenderHolderImpl(SurfaceRenderView renderView, SurfaceHolder mSurfaceHolder) {
            this.renderView = renderView;
            this.mSurfaceHolder = mSurfaceHolder;
        }

        @Override
        public final IRenderView getRenderView() {
            return this.renderView;
        }

        @Override
        public final void bindToPlayer(IMediaPlayer player) {
            // A null player is ignored.
            if (player != null) {
                // On Jelly Bean and later, a player that can hold a SurfaceTexture has it cleared
                // first so output goes to the SurfaceHolder set next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && player instanceof ISurfaceTextureHolder) {
                    ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) player;
                    textureHolder.setSurfaceTexture(null);
                }

                player.setDisplay(this.mSurfaceHolder);
            }
        }
    }
}
