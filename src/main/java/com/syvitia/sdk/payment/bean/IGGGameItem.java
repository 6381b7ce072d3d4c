package com.syvitia.sdk.payment.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game item (card) of the payment service's list: its id, title, the points it buys and the
 * free points added, its category and type, the subscription an in-app item is linked to, and its
 * prices (IGGGameItemPurchase, read from the same JSON object).
 */
public class IGGGameItem implements Serializable
{
	private Integer id;
	private String title;
	private int point;
	private Integer freePoint;
	private int category;
	private int type;
	private Integer associatedSubscriptionItemId;
	private IGGGameItemPurchase purchase;

	/**
	 * pcc_id is required; a missing free point count or linked subscription stays null.
	 */
	public synchronized static IGGGameItem createFromJSON(JSONObject jsonObject) throws JSONException
	{
		IGGGameItem item = new IGGGameItem();
		item.id = jsonObject.getInt("pcc_id");
		item.title = jsonObject.optString("pcc_title");
		item.point = jsonObject.optInt("pcc_point");
		item.freePoint = jsonObject.isNull("pcc_free_point") ? null : jsonObject.getInt("pcc_free_point");
		item.category = jsonObject.optInt("pcc_category");
		item.type = jsonObject.optInt("pcc_type");
		item.associatedSubscriptionItemId = jsonObject.isNull("pcc_subs_id") ? null : jsonObject.getInt("pcc_subs_id");
		item.purchase = IGGGameItemPurchase.createFromJSON(jsonObject);
		return item;
	}

	public Integer getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public int getPoint()
	{
		return point;
	}

	public Integer getFreePoint()
	{
		return freePoint;
	}

	public int getCategory()
	{
		return category;
	}

	public int getType()
	{
		return type;
	}

	public Integer getAssociatedSubscriptionItemId()
	{
		return associatedSubscriptionItemId;
	}

	public IGGGameItemPurchase getPurchase()
	{
		return purchase;
	}
}
