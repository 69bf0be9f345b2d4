/*
 * Request result contract: RequestManager calls onSuccess or onFailure, then onFinish.
 */
package com.jd.voucher.a.callback;

public abstract interface Callback<T>
{
  public abstract void onFinish();

  public abstract void onSuccess(T data, String message);

  public abstract void onFailure(String errorCode, String errorMessage);
}
