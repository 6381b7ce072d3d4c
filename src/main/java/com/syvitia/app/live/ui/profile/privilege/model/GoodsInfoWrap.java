/*
 * Pairs a goods or privilege entry with its selection state and remaining time; a new wrapper
 * starts unselected.
 */
package com.syvitia.app.live.ui.profile.privilege.model;

import com.syvitia.android.aidlbean.model.GoodsInfo;

/**
 * 包装一层GoodsInfo
 */
public class GoodsInfoWrap {
	public GoodsInfo goodsInfo;// 商品/特权信息
	public boolean isSelected;// 是否被选中
	public long timeRemain;// 剩余时间

	public GoodsInfoWrap() {
		isSelected = false;
	}
}
