/*
 * A Runnable that does not run its task directly: run() submits a lambda through ae.cCa.execute,
 * and that lambda later calls zze on the stored setting manager with the wrapped task.
 */
package com.google.android.gms.ads.nonagon;

final class ExecutorRunnable implements Runnable
{
    private final Runnable task;
    private final NonagonMobileAdsSettingManager settingManager;
    
    ExecutorRunnable(final NonagonMobileAdsSettingManager settingManager, final Runnable task) {
        this.settingManager = settingManager;
        this.task = task;
    }

	@Override
	public final void run() {
		final NonagonMobileAdsSettingManager settingManager = this.settingManager;
		final Runnable task = this.task;
		com.google.android.gms.ads.internal.util.a.ae.cCa.execute(() -> settingManager.zze(task));
	}
}
