/*
 * Shows three ranking tabs in one content frame. Each tab is a LiveRankingFragment that is told
 * its tab index, and only the selected one is shown while the others are hidden. The selected
 * index comes from saved state or the "ranking_position" extra and is written back in
 * onSaveInstanceState. Both onCreate and onClick open a transaction in the shared field, call
 * showTab for every index, and then commit with state loss allowed.
 */
package com.syvitia.app.live.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.pocketsocial.streamcraft.R;

import org.acra.ACRA;

public class LiveRankingActivity extends BaseActivity implements View.OnClickListener {

	private final int TAB_COUNT = 3;
	/**
	 * Fragment tags by tab index; after a restore, the fragment manager finds its recreated
	 * fragments under these tags.
	 */
	private static final String[] TAB_TAGS = {"tab_goldgot", "tab_giftssent", "tab_newfans"};
	private View titleView;
	private int titleBarHeight;
	private int currentPosition;
	/**
	 * Filled lazily, only when a tab is first selected.
	 */
	private Fragment[] fragments = new Fragment[TAB_COUNT];
	private TextView tabGoldGot;
	private TextView tabGiftsSent;
	private TextView tabNewFans;
	private int[] tabIndices = new int[]{0,1,2};
	private TextView[] tabViews = new TextView[TAB_COUNT];
	/**
	 * Shared with showTab, which adds its operations to this transaction; showTab must run only
	 * between beginTransaction and the commit.
	 */
	private FragmentTransaction fragmentTransaction;

	public static void start(Context context, int type) {
		final Intent intent = new Intent(context, LiveRankingActivity.class);
		intent.putExtra("ranking_position", type);
		context.startActivity(intent);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops the window background drawable so it is not drawn under the layout.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_live_ranking);
		// Saved state wins over the intent, so a recreated screen reopens the last selected tab,
		// not the one it was started with.
		if(savedInstanceState!=null){
		    currentPosition = savedInstanceState.getInt("ranking_position");
    	}else{
    	    // Defaults to tab 0 when no extra is given.
    	    currentPosition = getIntent().getIntExtra("ranking_position", 0);
        }

		titleView = findViewById(com.syvitia.imageshow.R.id.title);
		titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.title_bar_height);

		tabGoldGot = (TextView)findViewById(R.id.tv_goldgot);
		// Tags equal tab indices; onClick reads them back as the position.
		tabGoldGot.setTag(0);
		tabGiftsSent = (TextView)findViewById(R.id.tv_giftssent);
		tabGiftsSent.setTag(1);
		tabNewFans = (TextView)findViewById(R.id.tv_newfans);
		tabNewFans.setTag(2);
		tabViews[0] = tabGoldGot;
		tabViews[1] = tabGiftsSent;
		tabViews[2] = tabNewFans;

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		for (int i : tabIndices) {
			// Example: with currentPosition 1, tab 1 is created and shown, and tabs 0 and 2 are
			// only deselected because they are still null.
			showTab(fragmentManager, i, i == currentPosition);
		}
		// The commit is allowed even after state has been saved, at the cost that the change may
		// be lost.
		fragmentTransaction.commitAllowingStateLoss();

		tabGoldGot.setOnClickListener(this);
		tabGiftsSent.setOnClickListener(this);
		tabNewFans.setOnClickListener(this);
		findViewById(R.id.rl_title_back).setOnClickListener(this);


		StatisticsAgent.getInstance().onEvent("01010026");
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ranking_position", currentPosition);
    }

    private void showTab(FragmentManager fragmentManager, int i, boolean selected) {
		try {
			if (selected) {

				// After a restore the array is empty, but the fragment manager may already hold
				// the fragment; reusing it avoids adding a duplicate under the same tag.
				if (fragments[i] == null) {
					if(fragmentManager.findFragmentByTag(TAB_TAGS[i])==null) {
						fragments[i] = new LiveRankingFragment();
	                    ((LiveRankingFragment)fragments[i]).setPosition(i);
						fragmentTransaction.add(R.id.live_content_frame, fragments[i], TAB_TAGS[i]);
					} else {
						fragments[i] = fragmentManager.findFragmentByTag(TAB_TAGS[i]);
                        ((LiveRankingFragment)fragments[i]).setPosition(i);
						// replace removes the other fragments in the frame and puts the restored
						// one there.
						fragmentTransaction.replace(R.id.live_content_frame, fragments[i], TAB_TAGS[i]);
					}
				}
				fragmentTransaction.show(fragments[i]);
				tabViews[i].setSelected(true);
			} else {
			    // Tabs that were never selected stay null and have nothing to hide.
			    if (fragments[i] != null) {
			        fragmentTransaction.hide(fragments[i]);
			    }
				tabViews[i].setSelected(false);
			}
		} catch (Exception e) {
			// Errors are reported to ACRA instead of being thrown; the caller still commits the
			// transaction.
			ACRA.getErrorReporter()
					.handleException(e, DebugFlags.ERROR_TAG);
		}
	}

    @Override
    public void onClick(View v) {
    	// The back button has no tag, so it is checked before the tag lookup.
    	if (R.id.rl_title_back == v.getId()) {
    		finish();
    		return;
    	}

    	Object tag = v.getTag();
    	// Clicks on views without a tag are ignored.
    	if (tag == null) {
    	    return;
    	}

        int position = (Integer)tag;
    	// Tapping the tab that is already selected does nothing.
    	if (position == currentPosition) {
    	    return;
    	}

    	currentPosition = position;
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		for (int i : tabIndices) {
			showTab(fragmentManager, i, i == position);
		}
		fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public final int getStatusBarColorRes() {
        return R.color.base_action_bar;
    }
}
