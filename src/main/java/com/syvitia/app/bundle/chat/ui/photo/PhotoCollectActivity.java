/*
 * Shows a grid of photo messages for one chat target, loaded from the chat database, and opens a
 * tapped photo in a ChatPhotoBrowseFragment layered over the grid. onCreate restores the target
 * and group flag, builds the grid and calls loadPhotos. loadPhotos gives the same list to chatMsgs
 * and to the adapter, so a grid position indexes chatMsgs directly. A tap first re-reads the
 * message from the database; if it is gone or has type 23, a dialog is shown and the grid reloads
 * instead of opening the browser. Back closes the browser if it is visible, otherwise finishes
 * with RESULT_OK.
 */
package com.syvitia.app.bundle.chat.ui.photo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.photo.adapter.CollectGridAdapter;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 * 收藏页
 */
public class PhotoCollectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Key passed to getPhotoMsgs; in group mode it is also sent to the browse fragment as groupId.
	 */
	private String friendName;
	private boolean groupMode;
	private CollectGridAdapter adapter;
	/**
	 * Shared with the adapter, so a tapped grid position is an index into this list; it is
	 * replaced on every loadPhotos call.
	 */
	private ArrayList<ChatMsg> chatMsgs;
	
	/**
	 * 图片收藏页
	 */
	public static void start(Activity context, String username, int requestCode)
	{
		// Callers of this method always get group mode off, and the request code lets the caller
		// react to the RESULT_OK set on exit.
		Intent intent = new Intent();
		intent.setClass(context, PhotoCollectActivity.class);
        intent.putExtra("friendName", username);
        intent.putExtra("group_mode", false);
        context.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_collect);
		
		// On recreation the intent is not read again; the values written by onSaveInstanceState
		// are used instead.
		if (savedInstanceState == null) {
			friendName = getIntent().getStringExtra("friendName");
			groupMode = getIntent().getBooleanExtra("group_mode", false);
		} else {
			friendName = savedInstanceState.getString("friendName");
			groupMode = savedInstanceState.getBoolean("group_mode", false);
		}
		
		setTitle(R.string.photo_txt_collect_title);
		
		GridView gridView = (GridView) findViewById(R.id.gv_photo);
		adapter = new CollectGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		titleBar.setBackClickFinish(this);
		loadPhotos();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("friendName", friendName);
		outState.putBoolean("group_mode", groupMode);
		super.onSaveInstanceState(outState);
	}

	final void loadPhotos() {
		// The query uses only friendName, whatever the group flag is.
		chatMsgs = ChatCoreService.getInstance().getChatDBHelper().getPhotoMsgs(friendName);

		adapter.setItems(chatMsgs);
	}
	

	@Override
	public void onClick(View v)
	{
		if (v.getId() == TitleBarView.BACK_LAYOUT_ID)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		boolean extremePassed = true;
		ChatMsg chatMsg = chatMsgs.get(position);
		// The message is looked up again because the loaded list can be stale: the row may have
		// been removed or changed since loadPhotos ran.
		ChatMsg dbMsg = ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(chatMsg.getChatFriend(), chatMsg.getClientMsgID());
		int deleteQueue = 23;
		// A missing row selects the destroy failure text and a row of type 23 selects the retract
		// failure text; in both cases the browser is not opened.
		if (dbMsg == null || dbMsg.getMsgType().intValue() == deleteQueue) {
			extremePassed = false;
			DialogUtil.showOkDialog(this, getString(dbMsg == null ? R.string.chat_destroy_extreme_txt_fail : R.string.chat_retract_extreme_txt_fail), new DialogInterface.OnClickListener() {

				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// Reloading after OK rebuilds the grid from the database so the stale entry no
					// longer appears.
					loadPhotos();
					dialog.dismiss();
				}
			}).show();
		}
		
		if (!extremePassed) {
			return;
		}
		if (chatMsg != null)
		{
			FragmentManager fm = getSupportFragmentManager();
			ChatPhotoBrowseFragment fragent = new ChatPhotoBrowseFragment();
			Bundle bundle = new Bundle();
			
			// In single mode the message's own chat friend is passed; in group mode the activity's
			// key is sent as groupId instead.
			if(!groupMode)
			{
				bundle.putString("friendName", chatMsg.getChatFriend());
			}
			else
			{
				bundle.putString("groupId", friendName);
			}
			bundle.putString("clientMsgId", chatMsg.getClientMsgID());
			bundle.putBoolean("from_collect", true);
			fragent.setArguments(bundle);

			FragmentTransaction ft = fm.beginTransaction();
			// zoomin is used for enter and exit, and zoomout for the animations played when the
			// back stack is popped.
			ft.setCustomAnimations(R.anim.zoomin, R.anim.zoomin, R.anim.zoomout, R.anim.zoomout);
			ft.replace(R.id.chat_photo_browse_view, fragent, "ChatPhotoBrowseFragment");
			// The back stack entry is what lets onKeyDown pop the browser and return to the grid.
			ft.addToBackStack(null);
			ft.show(fragent);
			ft.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			FragmentManager fm = getSupportFragmentManager();
			Fragment fragment = fm.findFragmentByTag("ChatPhotoBrowseFragment");
			if (fragment != null && !fragment.isHidden())
			{
				// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry at once,
				// leaving the bare grid.
				fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			else
			{
				// Back leaves the activity only when no visible browser exists, reporting
				// RESULT_OK like the title bar back button.
				setResult(RESULT_OK);
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
