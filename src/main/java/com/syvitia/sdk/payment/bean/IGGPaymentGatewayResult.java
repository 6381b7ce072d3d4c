/*
 * Carries a purchase outcome back to IGGPurchaseListener.onIGGPurchaseFinished: the delivery
 * state, the delivered item and the user id. Each field is set on its own through a setter, and no
 * logic links them.
 */
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.payment.IGGPaymentDeliveryState;

public class IGGPaymentGatewayResult
{
	private IGGPaymentDeliveryState deliveryState;
	private IGGGameItem item;
	private String IGGID;

	public void setDeliveryState(IGGPaymentDeliveryState field)
	{
		deliveryState = field;
	}

	public void setItem(IGGGameItem field)
	{
		item = field;
	}

	public IGGPaymentDeliveryState deliveryState()
	{
		return deliveryState;
	}

	public IGGGameItem getItem()
	{
		return item;
	}

	public String getIGGID() 
	{
		return IGGID;
	}

	public void setIGGID(String iGGID) 
	{
		IGGID = iGGID;
	}
}
