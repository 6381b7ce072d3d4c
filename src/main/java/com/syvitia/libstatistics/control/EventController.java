/*
 * Collects three kinds of usage statistics in memory and writes them to app files: named event
 * tallies, a list of page route visits with timestamps, and per-event frame skip records. Every
 * public method only queues a Runnable on one single-threaded scheduled executor, so caching,
 * saving and reporting tasks run one at a time in the order they were queued, and the scheduled
 * auto-save runs on that same thread. Each cache is guarded by locking on its own collection. The
 * report methods queue a save task before the report task, so cached data is written to disk
 * before the report is built.
 */
package com.syvitia.libstatistics.control;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.control.model.FrameEvent;
import com.syvitia.libstatistics.control.model.LocalEvent;
import com.syvitia.libstatistics.net.ReportCounter;
import com.syvitia.libstatistics.report.ClickReport;
import com.syvitia.libstatistics.report.FrameStutterReport;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.libstatistics.util.Prefs;
import com.syvitia.libstatistics.util.Utils;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventController {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and every caller
	 * shares the same caches and executor.
	 */
	private static EventController instance = new EventController();
	/**
	 * Log output needs both this flag and DebugFlags.enabled; see log.
	 */
	public boolean logEnabled;

	/**
	 * Milliseconds before a pending auto-save of event tallies runs; a value of 0 or less stops
	 * CacheEventTask from starting the timer, leaving only the threshold and flush to write.
	 */
	public int autoSaveDelay = 15000;

	/**
	 * 决定事件记录多少时写入磁盘，单位：条。
	 */
	public int eventSaveThreshold = 20;

	/**
	 * 事件统计对象
	 */
	public final HashMap<String, Integer> eventCountMap = new HashMap<String, Integer>();

	/** 打印路径缓存 **/
	public  final LinkedList<LocalEvent> routeEventList = new LinkedList<>();

	/**
	 * key = eventId,value= event
	 */
	public final HashMap<String, FrameEvent> frameSkipMap = new HashMap<>();

	/**
	 * Counts frame skip samples cached since the last threshold save; only changed inside
	 * CacheFrameSkipTask under the frameSkipMap lock.
	 */
	private int frameCacheCount;

	/**
	 * The one worker thread for all tasks; because it is single-threaded, a writeEvents call from
	 * a task or from the timer never runs at the same time as another task.
	 */
	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Handle of the running auto-save countdown, or null when none is pending.
	 */
	ScheduledFuture autoSaveFuture;
	/**
	 * Number of CacheEventTask runs since the last writeEvents, including runs with an empty name;
	 * writeEvents resets it in its finally block whichever path called it.
	 */
	int pendingEventCount = 0;

	private EventController()
	{
	}

	public static EventController getInstance()
	{
		return instance;
	}

	final void log(final String text) {
		if (DebugFlags.enabled && logEnabled) {
			Logger.d("EventControler", text);
		}
	}

	/**
	 * Queues a task that adds 1 to the tally for event; an empty or null name adds nothing but
	 * still counts toward the save threshold.
	 */
	public final void recordEvent(Context context, String event, final int count) {
		executor.execute(new CacheEventTask(context, event, 1));
	}

	public final void flush(final Context context) {
		executor.execute(new Runnable() {
			@Override
			public final void run() {
				// Stopping the countdown first keeps the timer from writing again right after this
				// explicit write.
				cancelAutoSave();
				writeEvents(context);
			}
		});
	}

	private void cancelAutoSave()
	{
		if (autoSaveFuture != null)
		{
			autoSaveFuture.cancel(true);
			autoSaveFuture = null;
		}
	}

	private void saveEvents(final Context context) {
		executor.execute(new Runnable() {
			@Override
			public final void run() {
				writeEvents(context);
			}
		});
	}

	/**
	 * 在当前线程把缓存的事件次数写入磁盘
	 */
	private void writeEvents(Context context) {
		synchronized (eventCountMap) {
			try {
				log("++++++ saving user behavior...");
				// Builds one string of entries in the form name*count+ and empties the map as it
				// goes, so each tally is written once; for example {login=3, share=1} gives
				// login*3+share*1+, with entries in HashMap order.
				if (eventCountMap.size() > 0) {
					Iterator<Map.Entry<String, Integer>> it = eventCountMap.entrySet().iterator();
					StringBuilder sb = new StringBuilder();
					while (it.hasNext()) {
						Map.Entry<String, Integer> entry = it.next();
						String event = entry.getKey();
						int count = entry.getValue();
						sb.append(event);
						sb.append("*");
						sb.append(count);
						sb.append("+");

						it.remove();
						eventCountMap.remove(event);
					}
					if (DebugFlags.enabled && logEnabled) {
						log("save: " + sb.toString());
					}
					Utils.writeFile(context, sb.toString(), "EVENT_PATH.txt");
					log("...success");
				}
				else {
					log("no event data right now.");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				// On any failure the remaining tallies are dropped rather than kept for a later
				// write.
				eventCountMap.clear();
			}
			finally {
				pendingEventCount = 0;
			}
		}
	}



	/**
	 * Queues a timestamped route entry; CacheRouteEventTask queues a file save once more than 10
	 * entries are cached.
	 */
	public  final  void recordRouteEvent (Context context, String eventName)
	{
		executor.execute(new CacheRouteEventTask(context,eventName));
	}


	public final  void saveRouteEvents(Context context)
	{
		executor.execute(new SaveRouteEventTask(context));
	}


	public final void reportEvents(final Context context, final boolean forceReport) {
		log("insert report event task.");



        /*保存数据到本地*/
        saveEvents(context);
        // Because the executor runs tasks in order, the save queued just above finishes before
        // ReportEventTask starts.
        executor.execute(new ReportEventTask(context,forceReport));
    }




    /**
     * Queues a frame skip sample for eventId; samples with the same id are merged into one
     * FrameEvent.
     */
    public final void cacheFrameSkip(Context context, String eventId, int skipCount) {
        executor.execute(new CacheFrameSkipTask(context, eventId, skipCount));
    }


    public final void saveFrameSkips(Context context)
    {
        executor.execute(new SaveFrameSkipTask(context));
    }




    public final void reportFrameSkips(Context context, boolean forceReport) {
        saveFrameSkips(context);
        // The save task is queued first, so cached frame records are written before
        // FrameStutterReport runs.
        executor.execute(new ReportFrameSkipTask(context, forceReport));
    }



	/**
	 * 记录事件使用次数异步任务
	 */
	final class CacheEventTask implements Runnable
	{

		private String eventName;
		private Context mContext;
		private int count;

		public CacheEventTask(Context context, String eventName, int count)
		{
			this.mContext = context;
			this.eventName = eventName;
			this.count = 1;
		}

		@Override
		public final void run() {
			synchronized (eventCountMap) {
				int number = 0;
				// Example: a stored 4 becomes 5; a name not yet in the map starts from 0 and
				// becomes 1.
				if (!TextUtils.isEmpty(eventName)) {
					if (eventCountMap.get(eventName) != null) {
						number = eventCountMap.get(eventName);
					}
					number += count;
					eventCountMap.put(eventName, number);
				}
				log(eventName + "+" + count);

				pendingEventCount++;
				// With the default threshold of 20, the 20th task writes the tallies at once and
				// cancels the countdown, which lets the check below start a fresh one.
				if (pendingEventCount >= eventSaveThreshold) {
					cancelAutoSave();
					writeEvents(mContext);
				}

				if (autoSaveDelay > 0)
				{
					// A new countdown starts only when none is live, so a burst of events shares
					// the one started by its first event, and no tally waits longer than
					// autoSaveDelay before a write.
					if (autoSaveFuture == null || autoSaveFuture.isDone() || autoSaveFuture.isCancelled())
					{
						log("start auto save count down..");

						autoSaveFuture = executor.schedule(new Runnable() {
							@Override
							public void run() {
								if (autoSaveFuture.isCancelled()) {
									log("auto save has cancelled.");
								}
								else {
									log("auto save time right now.");
									writeEvents(mContext);
								}
								// Clearing the handle lets the next cached event start a new
								// countdown.
								autoSaveFuture = null;
							}
						}, autoSaveDelay, TimeUnit.MILLISECONDS);
					}
				}
			}
		}
	}

	/**
	 * 将页面打印路径缓存到本地
	 */
	final class CacheRouteEventTask  implements  Runnable
	{
		private String eventName;
		private Context mContext;

		public CacheRouteEventTask(Context context, String eventName) {
			this.mContext = context;
			this.eventName = eventName;
		}

		@Override
		public final void run() {
			/**默认要加同步锁**/
			synchronized (routeEventList) {

				if (!TextUtils.isEmpty(eventName)) {
					// The timestamp is taken on the executor thread when the task runs, not when
					// recordRouteEvent was called.
					routeEventList.offer(new com.syvitia.libstatistics.control.model.LocalEvent(System.currentTimeMillis(), eventName));
				}

					// From the 11th cached entry on, a save task is queued; it runs after this
					// task, since the executor is single-threaded.
					if (routeEventList.size() > 10) {
						saveRouteEvents(mContext);
				}
			}
		}
	}

	/**
	 *保存页面路径到本地
	 */
	final  class  SaveRouteEventTask implements Runnable{
		private  Context  mContext;
		public SaveRouteEventTask(Context context)
		{
			this.mContext = context;
		}

		@Override
		public final void run() {
			try {
				StringBuilder content = new StringBuilder();

					// 列表迭代遍历存入本地的事件
					for (LocalEvent event : routeEventList) {
						content.append(event.toString());
				}
					// Each batch of joined entry strings ends with one newline.
					content.append("\n");

				// The route file is passed to Utils.moveFile with the backup name before writing;
				// a true result only leads to a log line.
				boolean backedUp = Utils.moveFile(mContext, 1048576, "EVENT_ROUTE_PATH.txt", "EVENT_ROUTE_PATH.bak");
					if (backedUp) {
					   Logger.d("EventController:","backup event route");
				}
					Utils.writeFile(mContext, content.toString(), "EVENT_ROUTE_PATH.txt");
			} catch (Exception e) {
					e.printStackTrace();
			} finally {
				// The list is emptied even when writing fails, so a failed batch is dropped rather
				// than retried.
				routeEventList.clear();
			}
		}
	}


	final class ReportEventTask implements Runnable
	{

		boolean forceReport;
		Context mContext;

		public ReportEventTask(Context context,boolean forceReport)
		{
			this.mContext = context;
			this.forceReport =forceReport;
		}

		@Override
		public void run() {
			// Holding the event lock keeps CacheEventTask from changing the tallies while the
			// report is built.
			synchronized (eventCountMap) {
				log("prepare report event task.");
				// Turns the persisted sent and failed report counts into the same name*count+ form
				// and writes them to the event file when there is anything to write.
				String reportStr = ReportCounter.getInstance().
						buildReportString(mContext
								, StatisticsAgent.getInstance().eventCodeFirst
								, StatisticsAgent.getInstance().eventCodeSecond);

				if(!TextUtils.isEmpty(reportStr)) {


					Utils.writeFile(mContext, reportStr, "EVENT_PATH.txt");
				}
				// Both counts are reset after being written out, so the next report string carries
				// only counts raised since this point.
				Prefs.putInt(mContext, "report_number", 0);
				Prefs.putInt(mContext, "report_fail_number", 0);
				ReportBase r = new ClickReport(forceReport);
				// The result of report only decides which log line is printed; nothing is retried
				// here.
				if (r.report(mContext)) {
					if (DebugFlags.enabled && logEnabled) {
						log("report: " + r.body);
					}
					log("report task ok.");
				} else {
					log("not report.");
				}
			}
		}
	}





	/**
	 * 上报掉帧异步任务
	 */
	final class ReportFrameSkipTask implements Runnable
	{
		boolean fullReport;
		Context context;

		public ReportFrameSkipTask(Context context,boolean fullReport)
		{
			this.context = context;
			this.fullReport =fullReport;
		}

		@Override
		public final void run() {
			synchronized (frameSkipMap) {
				log("report frame skip info...");
				FrameStutterReport r = new FrameStutterReport(fullReport);
				if (r.report(context)) {
					log("report frame task ok.");
				} else {
					log("not report frame.");
				}
			}
		}
	}

	/**
	 * 保存掉帧信息异步任务
	 */
	final  class SaveFrameSkipTask implements Runnable
	{
		Context context;

		public SaveFrameSkipTask(Context context)
		{
			this.context = context;
		}

		@Override
		public final void run() {
			synchronized (frameSkipMap) {
				// Each FrameEvent is written with its own toString, one after another, and the map
				// is cleared afterwards even when the write fails.
				if (frameSkipMap.size() > 0) {
					log("save frame skip count");
					try {
						StringBuilder content = new StringBuilder();
						Iterator<FrameEvent> it = frameSkipMap.values().iterator();
                        while (it.hasNext()) {
                            content.append(it.next().toString());
						}
                        Utils.writeFile(context, content.toString(), "EVENT_FRAME_PATH.txt");
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally
					{
                        /**
                         * 当写入硬盘发送异常 这里也要清零
                         */
						frameSkipMap.clear();
					}
				}
				else
				{
					log("no frame skip info to save.");
				}
			}
		}
	}


	/**
	 * 缓存掉帧异步任务
	 */
	final  class CacheFrameSkipTask implements Runnable
	{
		Context context;
        String eventId;
        int skipCount;

		public CacheFrameSkipTask(Context context,String eventId,int skipCount)
		{
			this.context = context;
            this.eventId = eventId;
            this.skipCount = skipCount;
		}

		@Override
		public final void run() {
			synchronized (frameSkipMap) {
				log("cache frame task:"+eventId+" skip:"+skipCount);
				try
				{
					if (!TextUtils.isEmpty(eventId)) {
                        FrameEvent frameEvent = frameSkipMap.get(eventId);
                        // An existing record is merged with the new sample through
                        // conbindFrameEvent; a new id starts with aveCount 1 and the given skip
                        // count.
                        if (frameEvent != null) {
                            frameEvent.conbindFrameEvent(1,skipCount);
                        } else {
                            frameEvent  = new FrameEvent(eventId);
                            frameEvent.aveCount = 1;
                            frameEvent.skipFrame = skipCount;
                            frameEvent.eventId = eventId;
                            frameSkipMap.put(eventId, frameEvent);
                        }
						frameCacheCount++;
						/**
						 * 超过一定数目 写入磁盘
						 */
						if (frameCacheCount > 50) {
							saveFrameSkips(context);
							frameCacheCount = 0;
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}




}
