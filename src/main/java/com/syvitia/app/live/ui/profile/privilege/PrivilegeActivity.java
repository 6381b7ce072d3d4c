/*
 * Shows a menu of privilege entries where each tapped row opens a separate screen. This activity
 * is the single click listener for all five views.
 */
package com.syvitia.app.live.ui.profile.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.live.ui.profile.mall.MallActivity;
import com.pocketsocial.streamcraft.R;

public class PrivilegeActivity extends BaseActivity implements View.OnClickListener {

	private SettingItemView barrageColorItem;
	private SettingItemView barrageThemeItem;
	private SettingItemView chatPrefixItem;
	private SettingItemView myMedalItem;
	private View goBuyLayout;

	/**
	 * Ignores a null context; otherwise starts the activity without extras.
	 */
	public static void launch(Context context){
		if (context == null) {
			return;
		}
		context.startActivity(new Intent(context, PrivilegeActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege);

		// The base class's title bar is set up only when it is present.
		if (titleBar != null) {
			titleBar.setTitleResId(R.string.sc_mine_txt_privilege);
			titleBar.setBackClickFinish(this);
		}

		barrageColorItem = (SettingItemView) findViewById(R.id.siv_barrage_color);
		barrageColorItem.setOnClickListener(this);

		barrageThemeItem = (SettingItemView) findViewById(R.id.siv_barrage_theme);
		barrageThemeItem.setOnClickListener(this);

		chatPrefixItem = (SettingItemView) findViewById(R.id.siv_chat_prefix);
		chatPrefixItem.setOnClickListener(this);

		myMedalItem = (SettingItemView) findViewById(R.id.siv_fans_medal_my);
		myMedalItem.setOnClickListener(this);

		goBuyLayout = findViewById(R.id.layout_go_buy);
		goBuyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Views are matched by reference against the stored fields, and each match returns, so
		// only one screen opens per tap. The buy layout opens the mall through its start method.
		if (view == barrageColorItem) {
			BarrageColorActivity.launch(this);
			return;
		}
		if (view == barrageThemeItem) {
			BarrageThemeActivity.launch(this);
			return;
		}
		if (view == chatPrefixItem) {
			ChatPrefixActivity.launch(this);
			return;
		}
		if (view == myMedalItem) {
			MyMedalActivity.launch(this);
			return;
		}
		if (view == goBuyLayout) {
			MallActivity.start(this);
		}
	}

}
