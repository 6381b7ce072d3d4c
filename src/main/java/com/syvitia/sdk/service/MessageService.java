/*
 * Reports message state to a push endpoint and turns its answers into exceptions for callers.
 * markMessageState posts the message id and state with the default device headers and reads the
 * JSON reply in its listener. mapErrorCode turns a raw service error into one of three module
 * codes, and DeviceRegisterListener uses it for registration failures.
 */
package com.syvitia.sdk.service;

import android.util.Log;

import com.syvitia.sdk.Urls;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.factory.IGGExceptionFactory;
import com.syvitia.sdk.service.request.DefaultRequestHeaders;
import com.syvitia.sdk.service.request.HttpRequestClient;

import java.util.HashMap;

import org.json.JSONObject;

public final class MessageService extends HttpRequestClient {

    static IGGException mapErrorCode(IGGException exception){
        IGGException codeException = IGGException.withCode(exception.code);
        IGGException result;
        int errorCode = 0;
        // A code that is not a number leaves errorCode at 0, which falls through to the default
        // branch.
        try {
            errorCode = Integer.parseInt(exception.code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each branch wraps the raw code as the underlying exception. For example, "5001" gives
        // "211003" with situation "20", and "abc" gives "211001" with "10".
        switch (errorCode){
            case 4000:
            case 6000:
                result = IGGException.withCodeAndSituation("211002", "32");
                result.underlyingException = codeException;
                break;
            case 5000:
            case 5001:
                result = IGGException.withCodeAndSituation("211003", "20");
                result.underlyingException = codeException;
                break;
            default:
                result = IGGException.withCodeAndSituation("211001", "10");
                result.underlyingException = codeException;
        }
        return result;
    }

    public final void markMessageState(String mid, String state, final MessageStateCallback callback){
        String url = Urls.pushUrl("/api/set_msg_opened.php");
        Log.i("IGGMobileDeviceService", String.format("Mark state of message %s with %s", mid, state));
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("qid", mid);
        parameters.put("q_status", state);
        this.postRequest(url, parameters, new DefaultRequestHeaders(), new GeneralResponseListener() {
            @Override
            public final void onGeneralRequestFinished(IGGException mobileDeviceServiceError, Integer httpStatusCode, String responseString) {
                // The outcome comes from the body alone, not from the transport error. A body that
                // is missing, is not JSON or lacks a key lands in the catch and gives 211202.
                try {
                    Log.i("IGGMobileDeviceService", "responseString: " + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    String errorCode = jsonObject.getString("errCode");
                    if(errorCode.equals("0")) {
                        JSONObject resultJSON = jsonObject.getJSONObject("result");
                        JSONObject returnJSON = resultJSON.getJSONObject("return");
                        String success = returnJSON.getString("success");
                        if(success.equals("1")){
                            callback.onResult(IGGException.success());
                            return;
                        }
                        callback.onResult(IGGExceptionFactory.create("211203", "10", 101));
                    }else{
                        // A non-numeric errCode makes parseInt throw here, which also ends in the
                        // catch with 211202 rather than 211201.
                        callback.onResult(IGGExceptionFactory.create("211201", "10", Integer.parseInt(errorCode)));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onResult(IGGExceptionFactory.create("211202", "20", 301));
                }
            }
        });
    }

    public interface MessageStateCallback{
        void onResult(IGGException error);
    }

    public interface DeviceRegisterCallback{
        void onResult(IGGException error);
    }
}
