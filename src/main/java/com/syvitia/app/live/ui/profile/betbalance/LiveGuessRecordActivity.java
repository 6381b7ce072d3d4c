/*
 * Hosts a LiveGuessHistoryFragment under a title bar whose back button finishes the activity, and
 * start launches it from any Context. onCreate looks for the fragment by the tag "live_guess" and
 * adds a new one only when none is found. After recreation it reuses the fragment that the
 * FragmentManager restored, which avoids stacking a second copy in the container.
 */
package com.syvitia.app.live.ui.profile.betbalance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.profile.guess.LiveGuessHistoryFragment;
import com.pocketsocial.streamcraft.R;

public class LiveGuessRecordActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveGuessRecordActivity.class);
        context.startActivity(intent);
    }

    private LiveGuessHistoryFragment guessHistoryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_guess_record);
        setTitle(R.string.sc_quiz_txt_record);
        titleBar.setBackClickFinish(this);
        FragmentManager fm = getSupportFragmentManager();
        // Must match the tag used in the replace call below, or every recreation would add another
        // fragment.
        Fragment fragment = fm.findFragmentByTag("live_guess");
        if (fragment == null) {
            guessHistoryFragment = new LiveGuessHistoryFragment();
            FragmentTransaction ft1 = fm.beginTransaction();
            ft1.replace(R.id.fl_live_guess, guessHistoryFragment, "live_guess");
            ft1.commit();
        } else {
            guessHistoryFragment = (LiveGuessHistoryFragment) fragment;
        }
    }
}
