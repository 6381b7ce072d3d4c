/*
 * Entry point for in-app payments in a game. initialize checks the billing permission, then
 * creates an IGGPaymentNew as the purchase delegate. pay, fraudPay, subscribeTo, onActivityResult
 * and most getters and setters forward to that delegate, so initialize must run before any of
 * them. Items load through an ItemsLoadingManager that is rebuilt whenever the user id changes.
 * destroy releases the delegate and cancels any loading in progress.
 */
package com.syvitia.sdk.payment.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.c;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.google.composing.ItemsLoadingManager;
import com.syvitia.sdk.payment.google.billing.IGGPaymentNew;
import com.syvitia.sdk.payment.google.billing.PaymentProcessor;
import com.syvitia.util.PermissionUtil;

import java.util.List;

public class IGGPayment 
{
	private static final String TAG = "IGGPayment";
	
	/**
	 * When the user id is missing, onPaymentItemsLoadFinished receives an error and a null list.
	 */
	public interface IGGPaymentItemsListener 
	{
		void onPaymentItemsLoadFinished(IGGException error, List<IGGGameItem> ggShowList);
		void onLoadCachePaymentItemsFinished(List<IGGGameItem> ggShowList);
	}

	/**
	 * Reports each stage of a purchase back to the game. Failures carry an IGGPurchaseFailureType
	 * naming the step that failed.
	 */
	public interface IGGPurchaseListener
	{
		void onIGGPurchasePreparingFinished(IGGException error);
		void onIGGPurchaseStartingFinished(IGGException error);
		void onIGGPurchaseFinished(IGGException error, c purchase, IGGPaymentGatewayResult iggDeliveryState);
		void onIGGPurchaseFailed(IGGException error, IGGPurchaseFailureType failType, c purchase);
		void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem subscribedGameItem);
	}

	public enum IGGPurchaseFailureType
	{
		IAB_SETUP,
		IAB_PURCHASE,
		IGG_GATEWAY,
		IAB_CANCELED
	}
	
	/**
	 * Starts empty so that the first loadItems call with a real id always builds a loader.
	 */
	private String lastIggId = "";
	private PaymentProcessor purchaseDelegate ;
	private ItemsLoadingManager itemsLoader;
	private Activity activity = null;
	private IGGSDKConstant.PaymentType paymentType = null;
	private String gameId = null;
	private String IGGID = null;
	
	/**
	 * The constructor only stores and logs the values; no billing work starts until initialize.
	 */
	public IGGPayment(Activity activity , IGGSDKConstant.PaymentType paymentType , String gameId , String IGGID)
	{
		this.activity = activity;
		this.paymentType = paymentType;
		this.gameId = gameId;
		this.IGGID = IGGID;
		Log.i(TAG, "activity:" + activity);
		Log.i(TAG, "paymentType:" + paymentType);
		Log.i(TAG, "gameId:" + gameId);
		Log.i(TAG, "IGGID:" + IGGID);
	}
	
	/**
	 * Defaults the payment type to GOOGLE_PLAY.
	 */
	public IGGPayment(Activity activity, String gameId, String IGGID)
	{
		this(activity , IGGSDKConstant.PaymentType.GOOGLE_PLAY , gameId , IGGID);
	}
	
	public void initialize(IGGPurchaseListener listener)
	{	
		// Throws a RuntimeException before any delegate exists if the app lacks the billing
		// permission.
		if (PermissionUtil.lacksPermission(activity, "com.android.vending.BILLING"))
		{
			throw new RuntimeException("need permission com.android.vending.BILLING");
		}
		Log.i(TAG, "Get permission com.android.vending.BILLING");
		
		// Each call builds a new delegate from the constructor values, so ids changed through
		// setGameId or setIggId on an earlier delegate do not carry over.
		purchaseDelegate = new IGGPaymentNew(activity, paymentType, gameId, IGGID);
		purchaseDelegate.initialize(listener);
	}
	
	public void destroy()
	{
		if (purchaseDelegate != null)
		{
			purchaseDelegate.destroy();
		}		
		
		if (itemsLoader != null)
		{
			itemsLoader.cancelLoading();
		}		
	}
	
	public boolean loadItems(IGGPaymentItemsListener listener)
	{
		// The default region string is "android".
		return loadItems("android", listener);
	}
	
	public boolean loadItems(String region, IGGPaymentItemsListener listener)
	{
		// getIggId reads from the delegate, so this check needs initialize to have run first.
		if (TextUtils.isEmpty(this.getIggId()))
		{
			IGGException error = IGGExceptionFactory.create("120105", "10", -1);
			listener.onPaymentItemsLoadFinished(error, null);
			return false;
		}

		// The loader is kept per user id. A second call with the same id but a different region
		// reuses the old loader and keeps its original region.
		if (!lastIggId.equals(this.getIggId())) 
		{
			lastIggId = this.getIggId();

			if (itemsLoader != null)
			{
				itemsLoader.cancelLoading();
			}
			itemsLoader = new ItemsLoadingManager(activity, paymentType,region, IGGPaymentConfigure.sharedInstance().isGetGooglePlayPrice());
			// The region string is also passed in as the access token.
			itemsLoader.setAccessToken(region);
		}		 
		
		return itemsLoader.loadItems(this.getIggId(), listener);
	}	

	public void fraudPay(String gameItemId, String rmId)
	{
		purchaseDelegate.fraudPay(gameItemId, rmId);
	}
	
	public void pay(String gameItemId)
	{
		purchaseDelegate.pay(gameItemId);
	}
	
	public void subscribeTo(String gameItemId)
	{	
		purchaseDelegate.subscribeTo(gameItemId);
	}
		
	/**
	 * Returns the delegate's answer on whether it handled this activity result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		return purchaseDelegate.onActivityResult(requestCode , resultCode , data);
	}
	
	public IGGSDKConstant.PaymentType getPaymentType() 
	{
		return purchaseDelegate.getPaymentType();
	}

	public Activity getActivity() 
	{
		return purchaseDelegate.getActivity();
	}

	public String getGameId() 
	{
		return purchaseDelegate.getGameId();
	}

	public void setGameId(String gameId) 
	{
		purchaseDelegate.setGameId(gameId);
	}

	public String getIggId() 
	{
		return purchaseDelegate.getIggId();
	}

	public void setIggId(String iggId) 
	{
		purchaseDelegate.setIggId(iggId);			
	}
	
	/**
	 * Needs a loader created by an earlier loadItems call with a non-empty user id.
	 */
	public int getPurchaseLimit()
	{
		return itemsLoader.getPurchaseLimit();
	}
	
	public boolean isAvailable() 
	{	
		return purchaseDelegate.isAvailable();
	}

	public IabHelper getIABHelper()
	{		
		return purchaseDelegate.getIABHelper();
	}
}
