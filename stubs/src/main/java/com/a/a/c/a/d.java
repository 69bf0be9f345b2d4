// Stand-in for the download helper's callback base (not served by any registry): told on the main
// thread of progress, of the end and of a failure.
package com.a.a.c.a;

import com.a.a.b.b;

public abstract class d<T> {

	/** The download ended. */
	public abstract void a();

	public void a(long current, long total, boolean isUploading) {
	}

	public abstract void a(b error);
}
