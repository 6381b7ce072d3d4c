/*
 * Keeps two persisted counts in Prefs, one raised for each report request sent and one for
 * failures, and turns them into the name*count+ text used for event tallies. All methods are
 * static, so the singleton instance carries no state of its own.
 */
package com.syvitia.libstatistics.net;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.util.Prefs;

public final class ReportCounter
{
  	  private static ReportCounter instance = new ReportCounter();  

	  private ReportCounter()
	  {
	  }

	  //  获取单例对象方法  
	  public static synchronized ReportCounter getInstance() 
	  {  
	      return instance;  
	  }  


   public static String  buildReportString(Context context,String code10015,String code10016)
   {

        int number = Prefs.getInt(context, "report_number", 0);

        int reportFailCount = Prefs.getInt(context,"report_fail_number",0);



		StringBuilder reportStr = new StringBuilder();
		StringBuilder reportFailStr = new StringBuilder();

		// Example: number 3 and fail count 2 give X*3+Y*2+, where X and Y are the two codes passed
		// in; 3 and 0 give X*3+; both 0 give an empty string.
		if(number!=0){
			reportStr.append(code10015).append("*").append(number);
		}
		if(reportFailCount !=0)
		{
			reportFailStr.append(code10016).append("*").append(reportFailCount);
		}
		if(!TextUtils.isEmpty(reportFailStr))
		{
			reportStr.append(reportStr.length()>0 ? "+" : "").append(reportFailStr);
		}
		if(reportStr.length()>0) {

			/**
			 * 加一个结束符
			 */
			reportStr.append("+");

		}

		return reportStr.toString();
   }


	public static void incrementReportNumber(Context context){
		int number = Prefs.getInt(context, "report_number", 0);
		Prefs.putInt(context, "report_number", number + 1);
	}

	public static void incrementReportFailNumber(Context context){
		int reportFailCount = Prefs.getInt(context,"report_fail_number",0);
		Prefs.putInt(context, "report_fail_number", reportFailCount + 1);
	}
}
