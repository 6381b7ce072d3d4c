/*
 * A plain holder for a purchase-limit check: the limitation, whether the limit applies, and a
 * message. Each field has its own getter and setter, with no logic linking them.
 */
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.payment.IGGPaymentPurchaseLimitation;

public class IGGPaymentLimitStateResult
{
	private IGGPaymentPurchaseLimitation limitation;
	private boolean limit;
	private String message;

	public IGGPaymentPurchaseLimitation getLimitation()
	{
		return limitation;
	}

	public void setLimitation(IGGPaymentPurchaseLimitation field)
	{
		limitation = field;
	}

	public boolean isLimit()
	{
		return limit;
	}

	public void setLimit(boolean field)
	{
		limit = field;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String field)
	{
		message = field;
	}
}
