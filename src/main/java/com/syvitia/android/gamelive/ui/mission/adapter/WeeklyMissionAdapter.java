/*
 * Binds weekly chest missions to item_mission_weekly rows whose title is the target count and
 * whose icon shows the status. Chests waiting to be claimed get a repeated rotate animation.
 * Binding a status 2 item adds its icon to a shared set and starts a main-thread runnable that
 * replays the animation on every icon in the set about once a second. Binding any other status
 * removes the icon and stops the runnable once the set is empty. stopAnimation and startAnimation
 * let the host pause and resume that loop.
 */
package com.syvitia.android.gamelive.ui.mission.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

import java.util.HashSet;

public final class WeeklyMissionAdapter extends BaseListAdapter<MissionInfo, RecyclerView.ViewHolder> {
    private Context mContext;

    public WeeklyMissionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mission_weekly, viewGroup, false);

        return new WeeklyViewHolder(view);
    }

    public final class WeeklyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        ImageView iconGet;
        int position;

        public WeeklyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_title);
            icon = view.findViewById(R.id.iv_icon);
            iconGet = view.findViewById(R.id.iv_icon_get);

            icon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * Bound to the main looper, so the runnable always touches the views on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True once a bind has posted the runnable. It keeps later status 2 binds from posting it
     * again.
     */
    boolean animating;
    /**
     * Loaded on the first status 2 bind and then shared by every animating icon.
     */
    Animation rotateAnimation;
    /**
     * Holds icon views rather than items. A recycled holder rebound to another status removes its
     * icon, so the set tracks what is on screen now.
     */
    HashSet<ImageView> animatingViews = new HashSet<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof WeeklyViewHolder) {
            WeeklyViewHolder holder = (WeeklyViewHolder) viewHolder;
            holder.position = position;
            MissionInfo item = items.get(position);
            holder.title.setText(NumberFormatUtil.formatOneDecimal(item.iTargetFinishCount));
            holder.iconGet.setVisibility(View.GONE);
            if (item.iStatus == 2) {
                holder.icon.setImageResource(R.drawable.ic_task_treasure_chest_week);
                if (rotateAnimation == null)
                    rotateAnimation = AnimationUtils.loadAnimation(super.mContext, R.anim.mission_box_rotate);

                animatingViews.add(holder.icon);
                // The first status 2 bind posts the runnable at once. Later ones only join the
                // set.
                if (!animating) {
                    mHandler.post(animationTask);
                    animating = true;
                }
            } else {
                if (item.iStatus == 1) {
                    holder.icon.setImageResource(R.drawable.ic_task_treasure_chest_week1);
                } else if (item.iStatus == 3) {
                    holder.icon.setImageResource(R.drawable.ic_task_treasure_chest_week);
                    holder.iconGet.setVisibility(View.VISIBLE);
                }
                // Removing an icon that is not in the set does nothing. The loop stops only when
                // no status 2 icon is left.
                animatingViews.remove(holder.icon);
                if (animatingViews.size() == 0) {
                    mHandler.removeCallbacks(animationTask);
                    animating = false;
                }
            }
        }
    }

    /**
     * Replays the animation on every icon in the set, then schedules itself again after 1000 ms.
     * The removeCallbacks call first keeps at most one copy of this runnable pending.
     */
    Runnable animationTask = new Runnable() {
        @Override
        public final void run() {
            for (ImageView imageView : animatingViews) {
                imageView.startAnimation(rotateAnimation);
            }
            mHandler.removeCallbacks(animationTask);
            mHandler.postDelayed(animationTask, 1_000);
        }
    };

    /**
     * Cancels the pending run but keeps animatingViews, so startAnimation can later resume the
     * same icons.
     */
    public final void stopAnimation() {
        mHandler.removeCallbacks(animationTask);
        animating = false;
    }

    /**
     * Resumes after a 1000 ms delay, and only when some icon is still waiting to be claimed.
     */
    public final void startAnimation() {
        if (animatingViews.size() > 0) {
            mHandler.removeCallbacks(animationTask);
            mHandler.postDelayed(animationTask, 1_000);
        }
    }
}
