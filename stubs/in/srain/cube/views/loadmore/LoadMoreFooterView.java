// Stand-in for the load-more library's footer (in.srain.cube loadmore fork, not served in this form):
// one line of text under the list telling that the next page loads, can be loaded by a click, failed,
// or that there is no more. setupViews builds the view (textView is its text), showLoadingMark shows
// or hides a loading mark.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadMoreFooterView extends RelativeLayout {
    protected TextView textView;

    private int loadingText;
    private int clickToLoadText;
    private int loadErrorText;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
        setVisibility(GONE);
    }

    /** Builds the footer's content and sets textView. */
    public void setupViews() {
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(textView, lp);
    }

    /** Shows or hides the loading mark; this footer has none besides its text. */
    public void showLoadingMark(boolean loading) {
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLoadingText(int resId) {
        loadingText = resId;
    }

    public void setClickToLoadText(int resId) {
        clickToLoadText = resId;
    }

    public void setLoadErrorText(int resId) {
        loadErrorText = resId;
    }

    /** Padding of the footer. */
    public void setFooterPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    void onLoading() {
        setVisibility(VISIBLE);
        showLoadingMark(true);
        showText(loadingText);
    }

    void onWaitToLoadMore() {
        setVisibility(VISIBLE);
        showLoadingMark(false);
        showText(clickToLoadText);
    }

    void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        showLoadingMark(false);
        if (!TextUtils.isEmpty(errorMessage)) {
            textView.setText(errorMessage);
        } else {
            showText(loadErrorText);
        }
    }

    void onLoadFinish(boolean emptyResult, boolean hasMore, String message) {
        showLoadingMark(false);
        if (hasMore) {
            setVisibility(INVISIBLE);
        } else if (!TextUtils.isEmpty(message)) {
            setVisibility(VISIBLE);
            textView.setText(message);
        } else {
            setVisibility(GONE);
        }
    }

    private void showText(int resId) {
        if (resId != 0) {
            textView.setText(resId);
        } else {
            textView.setText(null);
        }
    }
}
