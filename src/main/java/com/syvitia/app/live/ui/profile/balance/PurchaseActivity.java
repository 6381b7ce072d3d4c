/*
 * Screen for buying coin packs through the payment SDK. onCreate builds a two-column list, asks
 * the presenter for a coupon label and initializes payment; the SDK's preparation callback posts
 * PreparingFinishedTask, which loads the items that ItemsLoadedTask displays. Tapping an item
 * stores it in selectedItem and asks the presenter to exchange its USD price. onExchanged then
 * starts payment only when the SDK reports no purchase limit, and the purchase callbacks either
 * post PurchaseFinishedTask or show failure toasts. SDK callbacks move their UI work onto
 * mainHandler, each posted task checks finished first, and onFinish drops pending posts and
 * destroys payment.
 */
package com.syvitia.app.live.ui.profile.balance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.TwoColumnSpacingDecoration;
import com.syvitia.app.live.ui.profile.balance.view.BetCouponView;
import com.syvitia.app.live.ui.profile.balance.presenter.BetCouponPresenter;
import com.syvitia.app.live.ui.profile.history.PurchaseAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.google.IGGPayment;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Collections;
import java.util.List;

public class PurchaseActivity extends BaseActivity
        implements BetCouponView.BetCouponCallback, IGGPayment.IGGPurchaseListener {

    private RecyclerView purchaseList;

    PtrClassicFrameLayout ptrLayout;
    private RecyclerAdapterWithHF wrapperAdapter;
    /**
     * Set by PreparingFinishedTask, so it stays null until payment preparation has reported.
     */
    PullRefreshHelper pullRefreshHelper;
    PurchaseAdapter purchaseAdapter;

    LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataText;

    private TextView getCoinAdText;
    /**
     * Footer row attached once to the wrapper adapter. Its visibility is toggled later instead of
     * adding or removing it.
     */
    View footerView;

    /**
     * Stays null if the constructor threw, and is cleared in onFinish. Each use in this class
     * checks it for null first.
     */
    private IGGPayment payment;

    /**
     * Price mode chosen after preparation: true means store prices and false means custom order
     * prices. Every pull-to-refresh reload reuses it.
     */
    boolean getGooglePlayPrice;

    private final String TAG = "PurchaseActivity";

    /**
     * The item the user picked, held between the exchange request and the purchase result. It is
     * cleared after a success or a -449 exchange result.
     */
    IGGGameItem selectedItem;

    /**
     * Set by loadItems and cleared by ItemsLoadedTask, so reload requests that overlap a running
     * load are dropped.
     */
    boolean itemsLoading;

    /**
     * Created while the activity is constructed on the main thread, so posted tasks run there.
     */
    Handler mainHandler = new Handler();

    /**
     * Set by PurchaseFinishedTask; finish turns it into RESULT_OK for startForResult callers.
     */
    boolean purchaseSucceeded = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        // Needed so a non-activity context, such as the application context, can start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        setTitle(R.string.live_recharge_gold);
        titleBar.setBackClickFinish(this);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        purchaseList = (RecyclerView) findViewById(R.id.contentView);

        purchaseList.setLayoutManager(new GridLayoutManager(this, 2));
        purchaseList.addItemDecoration(new TwoColumnSpacingDecoration(DisplayUtil.dp2px(8.0F)), -1);
        purchaseAdapter = new PurchaseAdapter(this);
        wrapperAdapter = new RecyclerAdapterWithHF(purchaseAdapter);
        purchaseList.setAdapter(wrapperAdapter);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_data);

        footerView = View.inflate(this, R.layout.item_live_purchace_foot, null);

        getCoinAdText = (TextView) footerView.findViewById(R.id.tv_get_coin_ad);
        getCoinAdText.setVisibility(View.GONE);

        wrapperAdapter.addFooter(footerView);
        footerView.setVisibility(View.GONE);

        // The label arrives later through onCouponLoaded.
        BetCouponView presenter = (BetCouponView) getPresenter();
        presenter.loadCoupons();

        purchaseAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, int position) {
                // Remembered so onExchanged and PurchaseFinishedTask know which item was chosen.
                selectedItem = purchaseAdapter.items.get(position);
                // Without a login the selection is kept, but no exchange is requested.
                if ( isLogined2() ) {
                    showWaitingDialog(true);
                    BetCouponView presenter = (BetCouponView) getPresenter();
                    presenter.exchangeCoins(selectedItem.getPurchase().getUSDPrice());
                }
            }
        };

        String userID = String.valueOf(ModuleManager.getInstance()
                .getAccountInfo().getAccountHelpInfo().getUserId());

        // If the constructor throws, payment stays null, and loadItems and onExchanged skip their
        // payment steps; the user sees only a toast.
        try {
            payment = new IGGPayment(this, IGGSDK.getInstance().gameId, userID);
            payment.initialize(this);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastRes(R.string.err_txt_google_token_invalid);
        }

    }

    @Override
    public final void onExchanged(int i) {
        showWaitingDialog(false);

        // This code shows a dialog and drops the selection; result 0 continues to payment, and any
        // other code goes to ErrorMessages.
        if (i == -449) {
            DialogUtil.showSimpleDialogRes(this,
                    R.string.sc_streamcraft_txt_purchase,
                    R.string.login_txt_account_locked_i_know,
                    null)
                    .show();

            selectedItem = null;
        } else if (i == 0) {
            if (finished) {
                return;
            }

            // Local copies let the null checks and the later uses see the same values.
            IGGGameItem selectedItem = this.selectedItem;
            if (null == selectedItem) {
                return;
            }

            IGGPayment payment = this.payment;
            if (null != payment) {
                int purchaseLimit = payment.getPurchaseLimit();
                // Payment starts only when the SDK's purchase limit equals the None limitation
                // value. Any other limit, or a null payment, falls through to the failure toast.
                IGGPaymentPurchaseLimitation its = IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone;
                int warn = its.getValue();
                if (purchaseLimit == warn) {
                    StatisticsAgent.getInstance().onEvent("01010134");
                    String s = String.valueOf(selectedItem.getId());
                    Logger.d(TAG, "click pay prudctID = " + s);
                    // The item id, as text, is the product id passed to the SDK. The outcome
                    // returns through the purchase callbacks below.
                    payment.pay(s);
                    return;
                }
            }

            ToastUtil.showToastRes(R.string.live_recharge_fail);
        } else {
            ErrorMessages.showError(i);
        }
    }


    @Override
    public final LifecycleHandler createPresenter() {
        return new BetCouponPresenter(this);
    }

    @Override
    public final void onCouponLoaded(String couponLabel) {
        if (TextUtils.isEmpty(couponLabel)) {
            getCoinAdText.setVisibility(View.GONE);
        } else {
            getCoinAdText.setVisibility(View.VISIBLE);
            getCoinAdText.setText(couponLabel);
        }
    }

    @Override
    public void finish() {
        // Set only after a successful purchase, so backing out without buying leaves the default
        // result.
        if ( purchaseSucceeded ) {
            setResult(RESULT_OK);
        }

        super.finish();
    }

    @Override
    public final void onFinish() {
        super.onFinish();

        // Drops queued tasks so none run after teardown; the tasks also check finished themselves.
        mainHandler.removeCallbacksAndMessages(null);

        if ( null != payment ) {
            try {
                // Errors during destroy are only printed, so teardown continues and payment is
                // still cleared.
                payment.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            payment = null;
        }
    }

    @Override
    public void onIGGPurchasePreparingFinished(IGGException e) {
        // The callback's exception is handed to a task that runs on the main thread.
        mainHandler.post(new PreparingFinishedTask(this, e));
    }

    /**
     * @param getLocalPrice true: 使用Google Play支持的价格 false: 使用自定义订单价格
     */
    final void loadItems(boolean getLocalPrice) {
        // 调用限制，通过标志进行优化
        if (itemsLoading) {
            return;
        }

        // Set before the asynchronous load; ItemsLoadedTask clears it once the result is applied.
        itemsLoading = true;
        IGGPaymentConfigure sharedInstance = IGGPaymentConfigure.sharedInstance();
        // The price mode is a shared SDK setting, so it is written before each load to apply to
        // that load.
        sharedInstance.setGetGooglePlayPrice(getLocalPrice);

        IGGPayment payment;
        if ( !finished && null != (payment = this.payment)) {
            payment.loadItems(new IGGPayment.IGGPaymentItemsListener() {
                @Override
                public void onLoadCachePaymentItemsFinished(List<IGGGameItem> cacheItems) {
                    // Cached items take the same path as a fresh result, so an ItemsLoadedTask can
                    // be posted for each.
                    onPaymentItemsLoadFinished(null, cacheItems);
                }

                @Override
                public void onPaymentItemsLoadFinished(IGGException e, List<IGGGameItem> items) {
                    // Sorting happens on the callback's thread before posting, by ascending
                    // points. Null or empty lists are posted unsorted and bring up the no-data
                    // panel.
                    if ( null != items && items.size() > 0 ) {
                        Collections.sort(items, PointComparator.instance);
                    }

                    // Posting keeps every view change on the main thread.
                    mainHandler.post(new ItemsLoadedTask(PurchaseActivity.this, items));
                }
            });
        }
    }

    @Override
    public void onIGGPurchaseStartingFinished(IGGException e) {
        if (e != null && e.isFailure()) {
            // Only failure exceptions produce a toast. 120303 and 120304 have
            // their own messages; other codes appear inside the generic server-error text.
            if ("120303".equals(e.code)) {
                ToastUtil.showToastRes(R.string.live_recharge_unavailable);
            } else if ("120304".equals(e.code)) {
                ToastUtil.showToastRes(R.string.live_recharge_try);
                Logger.d(TAG, "Last order in progress, please try again later");
            } else {
                ToastUtil.showToast(getString(R.string.error_unified_server_txt, e.code));
            }
        }
    }

    @Override
    public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item) {

    }

    @Override
    public void onIGGPurchaseFinished(IGGException e, com.android.trivialdrives.util.c receipt,
                                      IGGPaymentGatewayResult resultInfo) {
        Logger.d(TAG, "Payment succeeded." + "receipt: " + receipt.toString());
        // UI work after a successful purchase runs on the main thread through
        // PurchaseFinishedTask.
        mainHandler.post(new PurchaseFinishedTask(this, receipt));
    }

    @Override
    public void onIGGPurchaseFailed(IGGException e,
                                    IGGPayment.IGGPurchaseFailureType errorType,
                                    com.android.trivialdrives.util.c errorReceipt) {
        // Each known failure type gets its own toast. Any other type shows the server-error text
        // with the exception's code.
        if (errorType == IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY) {
            ToastUtil.showToast(getString(R.string.network_tips_error));
            Logger.d(TAG, "onIGGPurchaseFailed IGG_GATEWAY:" + "Succeeded to make a purchase, but failed on the communication with IGG Payment Gateway");
        } else if (errorType == IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE) {
            ToastUtil.showToastRes(R.string.live_recharge_purchase);
            Logger.d(TAG, "onIGGPurchaseFailed IAB_PURCHASE:" + "Failed to make a purchase");
        } else if (errorType == IGGPayment.IGGPurchaseFailureType.IAB_CANCELED) {
            ToastUtil.showToastRes(R.string.live_recharge_cancels);
            Logger.d(TAG, "onIGGPurchaseFailed IAB_CANCELED:" + "User cancels the purchase");
        } else {
            ToastUtil.showToast(getString(R.string.error_unified_server_txt, e.code));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When payment is available, the result goes to the helper's a call first, and super runs
        // only if that returns false.
        if (payment != null && payment.getIABHelper() != null) {
            if (payment.isAvailable()) {
                if (payment.getIABHelper().a(requestCode, resultCode, data)) {
                    return;
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                Log.d("onActivityResult", "onActivityResult");
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
