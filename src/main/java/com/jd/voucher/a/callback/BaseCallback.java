/*
 * Callback variant that adds progress reports with loaded and total counts.
 */
package com.jd.voucher.a.callback;

public abstract class BaseCallback<T>
  implements Callback<T>
{
  public abstract void onProgress(long loaded, long total);

  @Override
  public abstract void onSuccess(T data, String message);
}
