/*
 * Builds the server-transaction future that turns the request parcel future into a transaction
 * result, choosing one of two paths on each get call. When the transaction request carries ad
 * data, the result comes from a JS normalize function. That function is fed a signals JSON built
 * from the load params and the ad data, and its output is parsed by JsonTransactionParser.
 * Otherwise the parcel future is chained into the NonagonAdLoader. The click tracker is reset
 * before either path.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.client.AdDataParcel;
import com.google.android.gms.ads.internal.js.function.AsyncJsFunction;
import com.google.android.gms.ads.internal.js.function.JsFunctionManager;
import com.google.android.gms.ads.internal.js.function.JsonConverter;
import com.google.android.gms.ads.internal.js.function.JsonConverters;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import org.json.JSONObject;

public final class ServerTransactionFactory implements Factory {
	private final Provider<TaskChainer> builder;
	private final Provider<NonagonAdLoader> fallbackTransaction;
	private final Provider<LoadRequestParams> requestContext;
	private final Provider<ListenableFuture<NonagonRequestParcel>> parcelFuture;
	private final Provider<TransactionRequest> responseSource;

	public ServerTransactionFactory(Provider<TaskChainer> builder, Provider<NonagonAdLoader> fallbackTransaction, Provider<LoadRequestParams> requestContext, Provider<ListenableFuture<NonagonRequestParcel>> parcelFuture, Provider<TransactionRequest> responseSource) {
		this.builder = builder;
		this.fallbackTransaction = fallbackTransaction;
		this.requestContext = requestContext;
		this.parcelFuture = parcelFuture;
		this.responseSource = responseSource;
	}

	@Override
	public final Object get() {
		Provider<TaskChainer> builder = this.builder;
		Provider<NonagonAdLoader> fallbackTransaction = this.fallbackTransaction;
		Provider<LoadRequestParams> requestContext = this.requestContext;
		Provider<ListenableFuture<NonagonRequestParcel>> parcelFuture = this.parcelFuture;
		Provider<TransactionRequest> responseSource = this.responseSource;
		TaskChainer taskChainer = builder.get();
		NonagonAdLoader fallback = fallbackTransaction.get();
		LoadRequestParams params = requestContext.get();
		ListenableFuture<NonagonRequestParcel> parcel = parcelFuture.get();
		TransactionRequest transactionRequest = responseSource.get();
		// The reset is a side effect of get itself and happens before the chain is built, so the
		// tracker is cleared even if the chain later fails.
		AdServices.getClickTracker().reset();
		TaskChainer.ChainFuture transactionFuture;
		// Ad data supplied with the request is normalized in JS instead of being loaded
		if (transactionRequest.adRequest.adData != null) {
			// The chain still starts from the parcel future, but chainTo takes a prebuilt JS
			// pipeline that does not use the parcel value as input.
			TaskChainer.Chain chain = taskChainer.fromFuture("server-transaction", parcel);
			JsFunctionManager jsFunctionManager = AdServices.getJsFunctions().create(params.context, params.versionInfo);
			JsonConverter<JSONObject> jsonConverter = JsonConverters.jsonConverter;
			// The same JSON converter is used for both input and output, so the function takes and
			// yields a JSONObject.
			AsyncJsFunction asyncJsFunction = jsFunctionManager.createFunction("google.afma.response.normalize", jsonConverter, jsonConverter);
			AdDataParcel adData = params.targeting.adRequest.adData;
			// The pipeline starts from an already completed placeholder future. SignalsJsonBuilder
			// makes the JSONObject, the normalize function transforms it, and
			// JsonTransactionParser turns the result into the transaction, with every stage
			// running on params.executor.
			transactionFuture = chain.chainTo(FutureUtils.transform(FutureUtils.transform(FutureUtils.transform(FutureUtils.immediateFuture(""), new SignalsJsonBuilder(params, adData), params.executor), (AsyncFunction<JSONObject, Object>) (response) -> {
				return asyncJsFunction.invoke(response);
			}, params.executor), new JsonTransactionParser(params), params.executor)).toFuture();
		} else {
			// The loader receives the completed parcel as its input through chain.
			transactionFuture = taskChainer.fromFuture("server-transaction", parcel).chain(fallback).toFuture();
		}
		return Preconditions.checkNotNull(transactionFuture, "Cannot return null from a non-@Nullable @Provides method");
	}
}
