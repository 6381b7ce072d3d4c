/*
 * Top bar fragment of the live screen. It shows the title, the online viewer count and the coins,
 * and sends a share-button tap to LiveBridge.startRelayShare with the current room's data. The
 * host activity must implement HostProvider: onAttach casts it, and the click handlers read the
 * room model from the presenter it returns. The host updates the bar through setOnlineCount and
 * setCoins.
 */
package com.syvitia.app.live.ui.golive;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public class GoLiveTopFragment extends BaseFragment implements View.OnClickListener {
    HostProvider host;
    private TextView peopleView;
    private View shareButton;
    private LinearLayout coinsLayout;
    private TextView coinsView;
    private String coinsText;
    TextView nickNameView;
    TextView timeView;
    private View mView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement HostProvider.
        host = (HostProvider) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_golive_top, container, false);
        nickNameView = mView.findViewById(R.id.tv_nick_name);
        timeView = mView.findViewById(R.id.tv_time);
        peopleView = mView.findViewById(R.id.tv_people);
        shareButton = mView.findViewById(R.id.pib_share);
        coinsView = mView.findViewById(R.id.tv_coins);
        coinsLayout = mView.findViewById(R.id.ll_conis);
        // The coins row starts hidden and only appears once setCoins gets non-empty text.
        coinsLayout.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        coinsLayout.setOnClickListener(this);

        // Needs an arguments bundle, or getString throws. An empty or missing title keeps the
        // layout's default text.
        String title = getArguments().getString("title");
        if(!TextUtils.isEmpty(title)){
            nickNameView.setText(title);
        }
        return mView;
    }

    /**
     * Calls made before onCreateView do nothing, because peopleView is still null.
     */
    public final void setOnlineCount(int count) {
        if (peopleView != null) {
            // The count is formatted as a string into the localized pattern. For example, 12 fills
            // the placeholder with "12".
            peopleView.setText(String.format(getResources().getString(R.string.gamelive_app_txt_onlineusers),
                    String.valueOf(count)));
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (R.id.pib_share == vId) {
            StatisticsAgent.getInstance().onEvent("06010301");
            FragmentActivity activity = getHostActivity();
            // Any exception, such as a null presenter or room model, is caught and only printed,
            // so the tap has no visible effect.
            try {
                LiveRoomModel liveRoomModel = host.getLiveState().roomModel;
                LiveBridge.startRelayShare(activity,liveRoomModel.userid,
                        liveRoomModel.studioid,
                        liveRoomModel.anchorLinkId,
                        liveRoomModel.avtar,liveRoomModel.nickname,
                        liveRoomModel.gamethumb,liveRoomModel.title,
                        true,liveRoomModel.gameid,
                        liveRoomModel.link);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.ll_conis == vId){
            // A coins tap only records a statistics event, and only when the host has a presenter
            // with a room model.
            GoLivePresenter p = host.getLiveState();
            if (p != null && p.roomModel != null) {
                StatisticsAgent.getInstance().onEvent("04050703");
            }
        }
    }

    public final void setCoins(String coins) {
        // Null or empty input leaves the row and its previous text unchanged. coinsText keeps the
        // last non-empty value.
        if (!TextUtils.isEmpty(coins)) {
            coinsLayout.setVisibility(View.VISIBLE);
            coinsView.setText(coins);
            coinsText = coins;
        }
    }

    /**
     * The host activity exposes its live-screen presenter, whose roomModel supplies the share
     * data.
     */
    public interface HostProvider {
        GoLivePresenter getLiveState();
    }
}
