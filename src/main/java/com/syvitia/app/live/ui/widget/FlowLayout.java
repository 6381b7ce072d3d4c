/*
 * A ViewGroup that wraps children left to right into rows, with an optional limit on the number of
 * rows; maxLine 0 means no limit. onMeasure sizes the container from the children's measured sizes
 * plus margins. onLayout regroups the children into lines and lineHeights, then positions them row
 * by row and calls the listener. The public isOverflow flag is set when children exceed the limit.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rebuilt on each layout pass, in step with lineHeights, which holds each row's tallest child
	 * including margins.
	 */
	private List<List<View>> lines = new ArrayList<List<View>>();
	private List<Integer> lineHeights = new ArrayList<Integer>();
	private OnViewListener onViewListener;
	/**
	 * Set by measure or layout when rows exceed maxLine; cleared only through setMaxLine or
	 * setMoreTwoLines.
	 */
	public boolean isOverflow;

	private int maxLine = 0;
	private int lineCount;

	public FlowLayout(Context c, AttributeSet attr) {
		super(c, attr);
	}

	/**
	 * Margin params are required because measure and layout cast every child's params to
	 * MarginLayoutParams.
	 */
	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);// 父容器为我们设置的大小
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);// 父容器为我们设置的测量模式
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		Log.e("FlowLayout", sizeWidth + "," + sizeHeight);
		// 记录所有子元素的width和height
		int width = 0;
		int height = 0;

		// 记录每一行的height和width
		int lineHeight = 0;
		int lineWidth = 0;

		// lineCount counts row breaks, so it equals the zero-based index of the current row.
		int childCount = this.getChildCount();
        lineCount = 0;
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);// 测量子元素
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;// 获得子元素占据的长宽
			int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Widths include margins. A child wider than the line on its own still opens a new
			// row, unless it is the first child.
			if (i > 0 && lineWidth + cWidth > sizeWidth) {// 开新行
				width = Math.max(width, lineWidth);
				lineWidth = cWidth;
				height += lineHeight;
				lineHeight = cHeight;
				lineCount++;// 增加一行
				// With maxLine 2, the second break makes lineCount 2, which is greater than 1, so
				// measuring stops. Only the rows already added count toward the size.
				if (maxLine != 0 && lineCount > maxLine - 1) {
					isOverflow = true;
					break;
				}
			} else {// 不开新行
				lineWidth += cWidth;
				lineHeight = Math.max(lineHeight, cHeight);
			}

			// 注意，当图片到了最后一行是
			if (i == childCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}
		/*
		 * 设置容器宽高：EXACTLY 模式下使用父容器给定的大小，否则使用计算出的宽高
		 */
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
	}

	/**
	 * Clears isOverflow but does not request a new layout itself.
	 */
	public void setMaxLine(int maxLine) {
		isOverflow = false;
		this.maxLine = maxLine;
	}

	public void setMoreTwoLines(boolean moreTwoLines) {
		this.isOverflow = moreTwoLines;
	}

	public void setOnViewListener(OnViewListener onViewListener) {
		this.onViewListener = onViewListener;
	}

	/**
	 * 可以被重写来进行一些自定义的逻辑，具体功能是children如何确定其在父Viewgroup中的位置
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		lines.clear();
		lineHeights.clear();
		// Rows break against the laid-out width, with margins added the same way as in measure.
		int f = this.getWidth();

		int cWidth = 0;
		int cHeight = 0;
		int countWidth = 0; // 当前行总宽度
		int countHeight = 0; // 当前行总高度
		List<View> lineViews = new ArrayList<View>(); // 当前行的view

		int cCount = this.getChildCount();

		// 遍历所有的孩子
		for (int i = 0; i < cCount; i++) {
			View child = this.getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			cWidth = child.getMeasuredWidth();
			cHeight = child.getMeasuredHeight();

			// 如果已经需要换行
			if (!lineViews.isEmpty() && cWidth + countWidth + lp.leftMargin + lp.rightMargin > f) {

				// When lines already holds maxLine rows, grouping stops. The current row is still
				// appended below, so the placement loop then meets one extra row.
				if (maxLine != 0 && lines.size() > maxLine - 1) {
					isOverflow = true;
					break;
				}
				// 记录这一行所有的view以及最大高度
				lineHeights.add(countHeight);
				lines.add(lineViews);

				countWidth = 0;// 重置总宽
				countHeight = 0;
				lineViews = new ArrayList<View>();
			}
			countWidth += cWidth + lp.leftMargin + lp.rightMargin;
			countHeight = Math.max(countHeight, cHeight + lp.topMargin + lp.bottomMargin);
			lineViews.add(child);
		}
		// 处理最后一行
		lineHeights.add(countHeight);
		lines.add(lineViews);

		int left = 0;
		int top = 0;
		// 获得总行数
		int lineNums = lines.size();
		for (int i = 0; i < lineNums; i++) {
			lineViews = lines.get(i);
			countHeight = lineHeights.get(i);
			// Rows past the limit are not positioned, so their children keep whatever bounds they
			// had. With a listener the method returns here after notifying it, and without one the
			// loop breaks and reaches the call at the end.
			if (maxLine != 0 && i > maxLine - 1) {
				isOverflow = true;
				if (null != onViewListener) {
					onViewListener.onLayoutFinished();
					return;
				}
				break;
			} else {
				// 遍历当前行所有的view
				for (int j = 0; j < lineViews.size(); j++) {
					View child = lineViews.get(j);
					// GONE children are skipped here, but they were still counted in the row
					// widths while grouping.
					if (child.getVisibility() == View.GONE) {
						continue;
					}
					MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
					// 计算childView的left,top,right,bottom
					int ccLeft = left + lp.leftMargin;
					int ccTop = top + lp.topMargin;
					int ccRight = ccLeft + child.getMeasuredWidth();
					int ccBottom = ccTop + child.getMeasuredHeight();
					child.layout(ccLeft, ccTop, ccRight, ccBottom);
					left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
				}
				left = 0;
				// The next row starts below this row's tallest child, margins included.
				top += countHeight;
			}
		}
		if (null != onViewListener) {
			onViewListener.onLayoutFinished();
		}
	}

	/**
	 * Called once at the end of every layout pass, including passes that stop at the row limit.
	 */
	public interface OnViewListener {
		void onLayoutFinished();
	}
}
