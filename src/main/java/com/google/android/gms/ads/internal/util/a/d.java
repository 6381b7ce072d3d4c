/*
 * ExecutorService whose f and c submit tasks and return them as c futures.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface d extends ExecutorService {

	c<?> f(Runnable task);

	<T> c<T> c(Callable<T> task);
}
