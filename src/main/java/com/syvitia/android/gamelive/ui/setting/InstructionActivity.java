/*
 * Static help screen that shows four fixed account-related text resources, each as a bulleted
 * line, under a title bar whose back button closes it.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class InstructionActivity extends BaseActivity<LifecycleHandler> {

    /**
     * Takes no extras, since the content never varies.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InstructionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        setTitle(R.string.account_btn_description);
        // Back in the title bar simply finishes the activity.
        titleBar.setBackClickFinish(this);

        TextView tvLine1, tvLine2, tvLine3,tvLine4;

        tvLine1 = findViewById(R.id.tv_line1);
        tvLine2 = findViewById(R.id.tv_line2);
        tvLine3 = findViewById(R.id.tv_line3);
        tvLine4 = findViewById(R.id.tv_line4);

            tvLine1.setText(bulletText(R.string.account_txt_protect));
            tvLine2.setText(bulletText(R.string.account_txt_change));
            tvLine3.setText(bulletText(R.string.account_txt_complete));
            tvLine4.setText(bulletText(R.string.account_txt_social));

    }
    /**
     * Puts a bullet character straight before the resolved string, with no space between them.
     */
    private String bulletText(int resId){
        return String.format("•%1$s",getString(resId));
    }
}
