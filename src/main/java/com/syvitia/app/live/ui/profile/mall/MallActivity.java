/*
 * Lists mall goods in a paged, pull-to-refresh list, shows a detail panel for a tapped item, and
 * hands purchases to a MallPresenter. The activity builds the presenter in createPresenter and
 * reaches it through getPresenter cast to MallView to load goods, load the balance and buy.
 * Results return through a MallView.MallCallback that fills the adapter, updates the balance texts
 * and maps buy error codes to dialogs or toasts. When the activity finishes, it returns a result
 * carrying the count of successful purchases of goods type 6.
 */
package com.syvitia.app.live.ui.profile.mall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.GoodsInfo;
import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.MallGoodsManager;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.home.adapter.SpanSizeAdapter;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.app.live.ui.profile.betbalance.GetBetCoinActivity;
import com.syvitia.app.live.ui.profile.mall.adapter.GoodsAdapter;
import com.syvitia.app.live.ui.profile.mall.presenter.MallPresenter;
import com.syvitia.app.live.ui.profile.mall.presenter.MallView;
import com.syvitia.app.live.ui.profile.privilege.PrivilegeActivity;
import com.syvitia.app.live.ui.widget.MarginItemDecoration;
import com.syvitia.im.core.dao.RedotReadDao;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MallActivity extends BaseActivity {

    /**
     * Owned by pullRefreshHelper after onCreate; the buy-failure dialog calls autoRefresh on it to
     * reload the list.
     */
    PtrClassicFrameLayout pullFrameLayout;
    /**
     * Null-checked in every callback because refresh and load-more results can arrive through the
     * presenter callback.
     */
    PullRefreshHelper     pullRefreshHelper;

    /**
     * Shown only after a successful refresh that returns no goods, and hidden after a refresh that
     * returns some.
     */
    View emptyView;

    TextView coinText;
    TextView silverText;

    /**
     * Wraps goodsAdapter in a SpanSizeAdapter, so rows are bound by goodsAdapter while the
     * RecyclerView holds the wrapper.
     */
    private RecyclerView    recyclerView;
    private SpanSizeAdapter recyclerAdapter;
    GoodsAdapter                   goodsAdapter;

    /**
     * Overlay panel filled by the item click listener; while visible, the back key hides it
     * instead of leaving the activity.
     */
    GoodsDetailView detailView;

    /**
     * Incremented in onBuyResult on each successful purchase whose iGoodsType is 6, and sent back
     * to the caller in finish.
     */
    long renameCardCount;

    /**
     * Does nothing when the activity is null; the result set in finish has no receiver when
     * started this way.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, MallActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Does nothing when the activity is null; the caller receives renameCardCount under the extra
     * key when this activity finishes.
     */
    public static void startForResult(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, MallActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall);
        if (this.titleBar != null) {
            this.titleBar.setTitleResId(R.string.sc_txt_mall);
            this.titleBar.setBackClickFinish(this);
        }

        // The detail panel needs the activity reference, which buy relies on when the user
        // confirms a purchase from it.
        detailView = (GoodsDetailView) findViewById(R.id.product_detail_view);
        detailView.setActivity(this);

        emptyView = findViewById(R.id.layout_no_data);
        coinText = (TextView) findViewById(R.id.tv_coin);
        silverText = (TextView) findViewById(R.id.tv_silver);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // An index of -1 appends the decoration after any already added.
        recyclerView.addItemDecoration(new MarginItemDecoration().setBottomMargin(1), -1);
        goodsAdapter = new GoodsAdapter(this);
        // Assigned directly on the adapter, so taps on any row open the detail panel for
        // goodsAdapter.items at that position.
        goodsAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The panel keeps the goods and its position so a later purchase can refresh the
                // same row through notifyItemChanged.
                final GoodsInfo goodsInfo = goodsAdapter.items.get(position);
                detailView.setVisibility(View.VISIBLE);
                GoodsDetailView detail = detailView;
                detail.goods = goodsInfo;
                detail.mPosition = position;
                if (goodsInfo != null) {
                    ImageShow.getInstance().displayImage(detail.getContext(), goodsInfo.pcImgUrl, detail.pictureView);
                    detail.titleView.setText(goodsInfo.pcTitle);
                    // An empty description falls back to the default description string.
                    if (!TextUtils.isEmpty(goodsInfo.pcDesc)) {
                        detail.descriptionView.setText(goodsInfo.pcDesc);
                    } else {
                        detail.descriptionView.setText(R.string.sc_product_txt_description1);
                    }
                    // The preview label and image are shown or hidden together, depending on
                    // whether a preview URL exists.
                    if (!TextUtils.isEmpty(goodsInfo.pcPreviewImgUrl)) {
                        detail.previewLabelView.setVisibility(View.VISIBLE);
                        detail.previewView.setVisibility(View.VISIBLE);
                        ImageShow.getInstance()
                                .displayImage(detail.getContext(), goodsInfo.pcPreviewImgUrl,
                                ImageShow.ImageScaleType.SCALETYPE_FITCENTER, detail.previewView);
                    } else {
                        detail.previewLabelView.setVisibility(View.GONE);
                        detail.previewView.setVisibility(View.GONE);
                    }
                    // Price area: free goods show only the "free" label
                    if (goodsInfo.iCoin <= 0L && goodsInfo.iSliver <= 0L) {
                        detail.coinView.setVisibility(View.GONE);
                        detail.silverView.setVisibility(View.GONE);
                        detail.divisionView.setVisibility(View.GONE);
                        detail.freeView.setVisibility(View.VISIBLE);
                    } else {
                        detail.freeView.setVisibility(View.GONE);
                        // The divider appears only when both prices are positive; for example
                        // iCoin 10 and iSliver 0 shows only the coin price and hides the divider.
                        if (goodsInfo.iCoin > 0L) {
                            detail.coinView.setVisibility(View.VISIBLE);
                            detail.coinView.setText(NumberFormatUtil.formatOneDecimal(goodsInfo.iCoin));
                            detail.divisionView.setVisibility(goodsInfo.iSliver > 0L ? View.VISIBLE : View.GONE);
                        } else {
                            detail.coinView.setVisibility(View.GONE);
                            detail.divisionView.setVisibility(View.GONE);
                        }
                        if (goodsInfo.iSliver > 0L) {
                            detail.silverView.setVisibility(View.VISIBLE);
                            detail.silverView.setText(NumberFormatUtil.formatOneDecimal(goodsInfo.iSliver));
                        } else {
                            detail.silverView.setVisibility(View.GONE);
                        }
                    }
                    // Buttons: one button unless both coin and silver prices are shown
                    if (goodsInfo.iCoin <= 0L && goodsInfo.iSliver <= 0L) {
                        detail.buyView.setVisibility(View.VISIBLE);
                        detail.buyView.setText(R.string.sc_watch_txt_receive);
                        detail.coinBuyView.setVisibility(View.GONE);
                        detail.silverBuyView.setVisibility(View.GONE);
                    } else if (detail.divisionView.getVisibility() != View.VISIBLE) {
                        detail.buyView.setVisibility(View.VISIBLE);
                        detail.buyView.setText(R.string.sc_txt_buy);
                        detail.coinBuyView.setVisibility(View.GONE);
                        detail.silverBuyView.setVisibility(View.GONE);
                    } else {
                        detail.buyView.setVisibility(View.GONE);
                        detail.coinBuyView.setVisibility(View.VISIBLE);
                        detail.silverBuyView.setVisibility(View.VISIBLE);
                    }
                    // When bindStock returns true the buttons are enabled and styled active and
                    // the method returns early; otherwise the code below disables all three
                    // buttons and greys them out.
                    if (GoodsAdapter.bindStock(detail.getContext(), goodsInfo, detail.stockView)) {
                        detail.buyView.setEnabled(true);
                        detail.buyView.setTextColor(-15000805);
                        detail.buyView.setBackgroundResource(R.drawable.btn_mall_product_buy_selector);
                        detail.coinBuyView.setEnabled(true);
                        detail.coinBuyView.setTextColor(-15000805);
                        detail.coinBuyView.setBackgroundResource(R.drawable.btn_mall_product_buy_selector);
                        detail.silverBuyView.setEnabled(true);
                        detail.silverBuyView.setTextColor(detail.getResources().getColor(R.color.text_color_t1));
                        detail.silverBuyView.setBackgroundResource(R.drawable.btn_general_level_1_selector);
                        return;
                    }
                    detail.buyView.setEnabled(false);
                    detail.buyView.setTextColor(detail.getResources().getColor(R.color.text_color_t5));
                    detail.buyView.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                    detail.coinBuyView.setEnabled(false);
                    detail.coinBuyView.setTextColor(detail.getResources().getColor(R.color.text_color_t5));
                    detail.coinBuyView.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                    detail.silverBuyView.setEnabled(false);
                    detail.silverBuyView.setTextColor(detail.getResources().getColor(R.color.text_color_t5));
                    detail.silverBuyView.setBackgroundResource(R.drawable.btn_general_level_2_selector);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        recyclerAdapter = new SpanSizeAdapter(goodsAdapter);
        recyclerView.setAdapter(recyclerAdapter);

        pullFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        pullRefreshHelper = new PullRefreshHelper(pullFrameLayout);
        // Without network the refresh handler shows a toast and skips the presenter, else it
        // reloads the first page through loadGoods(true).
        pullRefreshHelper.setRecyclerViewAdapter(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showNetworkError();
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                    return;
                }
                ((MallView) getPresenter()).loadGoods(true);
            }
        }, new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    if (pullRefreshHelper != null) {
                        pullRefreshHelper.loadMoreFinished(true);
                    }
                    return;
                }
                ((MallView) getPresenter()).loadGoods(false);
            }
        }, goodsAdapter);
        pullRefreshHelper.setLoadMoreEnabled(true);
        // Starts the refresh at launch, so the first goods page is requested through the refresh
        // handler above.
        pullFrameLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MallView) getPresenter()).loadBalance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs only when the activity is finishing, not on every pause, so the red-dot state
        // survives while the mall stays open.
        if (isFinishing()) {
            // Leaving the mall clears its red-dot state for the current user
            MallGoodsManager module = LiveModule.getInstance().getMallGoodsManager();
            if (module.newGoodsMap != null) {
                module.newGoodsMap.clear();
            }
            RedotReadDao redotReadDao = ModuleManager.getInstance().getSystemHelper().dao.getDaoSession().redotReadDao;
            WhereCondition labelCondition = RedotReadDao.Properties.Label.eq("Mall");
            // This user's rows carry the user key as the prefix of their red-dot id.
            WhereCondition userCondition = RedotReadDao.Properties.RedotId.like(module.userKey + "_%");
            // The query matches rows with label "Mall" whose RedotId fits the pattern built from
            // module.userKey followed by "_%", and deletes them in one transaction; a null list
            // skips the delete.
            List list = QueryBuilder.internalCreate(redotReadDao).where(labelCondition, userCondition).build().list();
            if (list != null) {
                redotReadDao.deleteInTx(list);
            }
        }
    }

    /**
     * Entry point for purchases from the detail panel and for the confirmation in the -477 branch,
     * which passes buyOnMyOwn as true.
     */
    public final void buy(GoodsInfo info, int goodsCount, boolean buyOnMyOwn, int position) {
        ((MallView) getPresenter()).buyGoods(info, goodsCount, buyOnMyOwn, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, so a held key does not close the panel and then exit
        // in one press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (detailView.getVisibility() == View.VISIBLE) {
                detailView.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always sets RESULT_OK with the counter, including when nothing was bought, where the extra
     * is 0.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_BUY_RENAME_CARD_COUNT, renameCardCount);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private static final String INTENT_EXTRA_BUY_RENAME_CARD_COUNT = "extra_buy_rename_card_count";

    @Override
    public final LifecycleHandler createPresenter() {
        // The callback runs UI updates on the fields set in onCreate, so the presenter must not
        // deliver results before onCreate has finished.
        return new MallPresenter(new MallView.MallCallback() {
            @Override
            public void onGoodsLoaded(boolean success, List<GoodsInfo> items, boolean isRefresh, boolean noMoreData) {
                // A failed load leaves the list unchanged; in every case
                // loadMoreFinished(noMoreData) is called afterwards to end the loading state.
                if (success) {
                    if (items == null || items.isEmpty()) {
                        // An empty page on load-more changes nothing, while an empty refresh
                        // clears the list and shows the empty view.
                        if (isRefresh) {
                            goodsAdapter.clear();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (isRefresh) {
                            emptyView.setVisibility(View.GONE);
                            goodsAdapter.setItems(items);
                        } else {
                            goodsAdapter.appendItemsAndNotify(items);
                        }
                    }
                }

                if (pullRefreshHelper != null) {
                    pullRefreshHelper.loadMoreFinished(noMoreData);
                }
            }

            @Override
            public void onBuyResult(int errorCode, GoodsInfo info, int goodsCount, LiveWealthInfo wealthInfo, String goodsStock, int position) {
                if (errorCode == 0) {
                    if (info.iGoodsType == 6L) {
                        renameCardCount++;
                    }
                    // The success dialog is shown only while the stored flag is false and only for
                    // goods whose type is not 6; after it is shown the flag becomes true and later
                    // successes show a toast. A type 6 purchase before that shows neither dialog
                    // nor toast and leaves the flag false.
                    if (LivePrefs.getBoolPref(LiveModule.getInstance().getMallGoodsManager().getContext(), "key_mall_has_shown_buy_success_dialog", false)) {
                        // Goods with neither a coin nor a silver price get the first success text,
                        // priced goods the second.
                        if (info.iCoin <= 0 && info.iSliver <= 0) {
                            ToastUtil.showToastRes(R.string.sc_buy_txt_success1);
                        } else {
                            ToastUtil.showToastRes(R.string.sc_buy_txt_success);
                        }
                    } else {
                        if (info.iGoodsType != 6L) {
                            DialogUtil.showConfirmDialogRes(MallActivity.this, R.string.sc_buy_txt_goto,
                                    info.iCoin <= 0 && info.iSliver <= 0 ? R.string.sc_buy_txt_success1 : R.string.sc_buy_txt_success,
                                    R.string.wg_h5_txt_gonow,R.string.btn_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PrivilegeActivity.launch(MallActivity.this);
                                            dialog.dismiss();
                                        }
                                    }, null).show();
                            LivePrefs.putPref(LiveModule.getInstance().getMallGoodsManager().getContext(), "key_mall_has_shown_buy_success_dialog", true);
                        }
                    }
                    ((MallView) getPresenter()).loadBalance();
                    info.pcStock = goodsStock;
                    goodsAdapter.notifyItemChanged(position);
                } else if (errorCode == -379) {
                    // The amount in the message is the coin price minus the current balance; for
                    // example iCoin 50 and balance 30 show 20. The confirm button opens
                    // PurchaseActivity.
                    long balance = ((MallView) getPresenter()).getBalance();
                    long needCharge = info.iCoin - balance;
                    String txt = getString(R.string.sc_subscription_txt_notenough, String.valueOf(needCharge));
                    DialogUtil.showConfirmDialog(MallActivity.this, txt, R.string.live_scene_button_coinsout,
                            R.string.live_accountbalance_button_goreload, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PurchaseActivity.startForResult(MallActivity.this, 0);
                                    dialog.dismiss();
                                }
                            }, null).show();
                } else if (-463 == errorCode) {
                    // The confirm button opens GetBetCoinActivity.
                    DialogUtil.showDialogWithTitle(MallActivity.this,
                            getString(R.string.sc_quiz_txt_inadequate),"",
                            R.string.wg_h5_txt_gonow, R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetBetCoinActivity.start(MallActivity.this);
                                    dialog.dismiss();
                                }
                            }, null).show();
                } else if (-477 == errorCode) {
                    // Confirming repeats the same purchase through buy with buyOnMyOwn set to
                    // true, keeping the count and row position.
                    DialogUtil.showDialogWithTitle(MallActivity.this, getString(R.string.sc_commodity_txt_owned),"", R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    buy(info, goodsCount, true, position);
                                    dialog.dismiss();
                                }
                            }, null).show();
                } else if (-475 == errorCode) {
                    // Dismissing this dialog with OK reloads the goods list from the first page.
                    DialogUtil.showTitledDialog(MallActivity.this, getString(R.string.sc_buy_txt_failure), "", R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reload the goods list
                            pullFrameLayout.autoRefresh();
                            dialog.dismiss();
                        }
                    }).show();
                } else if (-507 == errorCode) {
                    ToastUtil.showToastRes(R.string.sc_mall_txt_nostock2);
                    // The stock is set to "0" locally and the row is redrawn, without reloading
                    // the list.
                    info.pcStock = "0";
                    goodsAdapter.notifyItemChanged(position);
                } else {
                    // Any other nonzero code falls back to the shared error toast.
                    ErrorMessages.showErrorToast(errorCode);
                }
            }

            @Override
            public void onBalanceLoaded(double coin, double silver) {
                // Both balances are shown through formatOneDecimal.
                coinText.setText(NumberFormatUtil.formatOneDecimal(coin));
                silverText.setText(NumberFormatUtil.formatOneDecimal(silver));
            }
        });
    }

}
