/*
 * Hosts the newest-live screen and keeps FreeGiftManager running only while the screen is in the
 * foreground. It starts the manager in onResume and stops it in onPause. Both the title-bar back
 * button and the hardware back key finish the activity.
 */
package com.syvitia.app.live.ui.profile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.pocketsocial.streamcraft.R;

public class LiveNewestActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_newest);
		setTitle(R.string.live_scene_txt_newestlive);
		
		titleBar.setBackClickListener(this);

        getSupportFragmentManager().findFragmentByTag("live_fragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Started here and stopped in onPause, so the manager runs only while this screen is
		// resumed.
		FreeGiftManager.getInstance(this).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		FreeGiftManager.getInstance(this).stop();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == TitleBarView.BACK_LAYOUT_ID) {
			finish();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on key down, finishing the activity and consuming the event; other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
