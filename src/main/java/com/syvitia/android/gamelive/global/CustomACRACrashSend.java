/*
 * Supplies ACRA with a report sender that adds the signed-in account's name and nickname to each
 * crash report. The sender then logs the report as JSON and writes it to the crash log file given
 * by PathUtil. The factory is always enabled and builds a new sender on each call. All work runs
 * inside send, and any failure there is printed and logged rather than thrown, so send returns
 * normally.
 */
package com.syvitia.android.gamelive.global;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.PathUtil;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;
import org.json.JSONObject;

public class CustomACRACrashSend implements ReportSenderFactory {

	@Override
	public ReportSender create(Context context, CoreConfiguration coreConfiguration) {
		return new AccountReportSender();
	}

	@Override
	public boolean enabled(CoreConfiguration config) {
		return true;
	}

	final class AccountReportSender implements ReportSender {

		@Override
		public final void send(Context context, CrashReportData report) throws ReportSenderException {
			ServiceLocator.getInstance().init(context);

			AccountInfo accountInfo = null;
			// Account data is read only once the module manager holds a context. Any Throwable
			// from the lookup is printed and swallowed, which leaves accountInfo null so the
			// report is still written.
			try {
				if (ModuleManager.getInstance().mContext != null) {
					accountInfo = ModuleManager.getInstance().getAccountInfo();
				}
			} catch(Throwable t) {
				t.printStackTrace();
			}
			// Without account or help info, the report is still logged and written without account
			// details.
			String acc = null;
			String acc_nick = null;
			// Both values stay null unless help info exists. JSONObject.put with a null value
			// removes the key, so the AccountInfo object is then empty.
			if (accountInfo != null && accountInfo.getAccountHelpInfo() != null) {
				acc = accountInfo.getAccountHelpInfo().getAccountName();
				acc_nick = accountInfo.getNickName();
			}
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Account", acc);
				jsonObject.put("NickName", acc_nick);
				// The account object is added to the report under the AccountInfo key before
				// serialising, so both the log line and the file include it.
				report.put("AccountInfo", jsonObject);

                String json = report.toJSON();
                Logger.log("Crash: " + json);
                String stackTrace = "\n" + json;
                if (!TextUtils.isEmpty(stackTrace)) {
                    String filePath = PathUtil.getCrashLogPath(context);
                    File file = new File(filePath);
                    FileOutputStream outputStream = null;
                    try {
                        // The log file holds only the latest report; an existing file is deleted
                        // and recreated before the stream writes to it.
                        if (file.exists()) {
                            file.delete();
                            file.createNewFile();
                        }
                        outputStream = new FileOutputStream(file);
                        outputStream.write(stackTrace.getBytes());
                        outputStream.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally whether or not the write succeeded, and
                        // an IOException from close is only printed.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
				Logger.e("CustomACRACrashSend:" + e.getMessage());
            }
		}
	}

}
