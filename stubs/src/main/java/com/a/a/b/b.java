// Stand-in for the download helper's error (not served by any registry): carries the failure as its cause.
package com.a.a.b;

public class b extends Exception {

	public b(Throwable cause) {
		super(cause);
	}
}
