/*
 * Grid adapter for the photo collection page: each cell is a square image view one third of the
 * screen wide, showing a message's preview image. The image is loaded from the network when the
 * source is an http or https URL, and from local storage otherwise.
 */
package com.syvitia.app.bundle.chat.ui.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.framework.wl.adpater.BaseListAdapter;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 图片收藏页
 *
 */
public final class CollectGridAdapter extends BaseListAdapter<ChatMsg>
{
	private int width;
	
	public CollectGridAdapter(Context pContext) {
		super(pContext);
		mContext = pContext;
		// Subtracts 20 pixels before dividing among three columns; on a 1080-pixel-wide screen
		// each cell is (1080 - 20) / 3 = 353 pixels.
		width = (DisplayUtil.getScreenWidth() - 20) / 3;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		CollectHolder holder;
		View view;
		if (convertView == null) {
			holder = new CollectHolder();
			view = layoutInflater.inflate(R.layout.item_photo_collect, parent, false);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_image);
			// The size is set only when a cell is inflated; recycled cells keep the size they
			// already have.
			holder.imageView.getLayoutParams().height = width;
			holder.imageView.getLayoutParams().width = width;
			view.setTag(holder);
		} else {
			holder = (CollectHolder) convertView.getTag();
			view = convertView;
		}
		String imageUrl = CardMsgHelper.getPreviewSource(items.get(position));
		// An empty source or one without an http or https prefix goes to the local loader, so an
		// empty preview also takes that path.
		if(!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")))
		{
			ImageShow.getInstance().displayImage(mContext, imageUrl, holder.imageView);
		}
		else
		{
			ImageShow.getInstance().displayLocalImage(mContext, imageUrl, holder.imageView);
		}
		return view;
	}
	
	final class CollectHolder
	{
		public ImageView imageView;

		private CollectHolder() {}
	}
}
