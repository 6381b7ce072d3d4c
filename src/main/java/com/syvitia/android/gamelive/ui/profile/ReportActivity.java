/*
 * Lets the user pick one report reason from a string-array list and returns it as a reason code in
 * the "report" extra with RESULT_OK. The OK button in the title bar stays disabled until a row is
 * tapped, so a confirmed choice always has a tapped position. Leaving any other way keeps
 * RESULT_CANCELED.
 */
package com.syvitia.android.gamelive.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvitia.android.gamelive.ui.profile.adapter.OptionSelectAdapter;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.module.account.ReportModule;
import com.pocketsocial.streamcraft.R;

/** 举报
 */
public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private OptionSelectAdapter adapter;
    private ListView reportList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Set before any user action so back or finish without confirming reports cancelled.
        setResult(Activity.RESULT_CANCELED);
        setTitle(R.string.friend_profile_menu_txt_report);
        titleBar.setRightTextResId(R.string.btn_ok);
        reportList = (ListView) findViewById(R.id.listview);
        titleBar.setBackClickFinish(this);
        // Disabled until onItemClick enables it, so the handler below never runs before a row is
        // selected.
        titleBar.setTitleRightEnable(false);
        titleBar.setTitleRightTextBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectedIndex = adapter.selectedIndex;
                // The tapped position is turned into a reason code by ReportModule; the position
                // order comes from the string array.
                int reason = ReportModule.toReportReasonCode(selectedIndex);
                setResult(Activity.RESULT_OK, new Intent().putExtra("report", reason));
                finish();
            }
        });

        String[] reasons = getResources().getStringArray(R.array.reoprt_reason);
        adapter = new OptionSelectAdapter(this);
        adapter.options = reasons;
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection lives in the adapter, and notifyDataSetChanged redraws the rows to show
        // it.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        titleBar.setTitleRightEnable(true);
    }

}
