// Stand-in for Google Play services' Task: the stand-in services answer at once, so a task is complete when returned and its listeners run at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T>
{
	private final T mResult;
	private final Exception mException;

	/** A task that succeeded with result (exception null) or failed with exception. */
	public Task(T result, Exception exception)
	{
		mResult = result;
		mException = exception;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener)
	{
		if (mException == null)
		{
			listener.onSuccess(mResult);
		}
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener)
	{
		if (mException != null)
		{
			listener.onFailure(mException);
		}
		return this;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener)
	{
		listener.onComplete(this);
		return this;
	}

	public <X extends Throwable> T getResult(Class<X> exceptionType) throws X
	{
		if (mException != null)
		{
			throw exceptionType.cast(mException);
		}
		return mResult;
	}
}
