// Stand-in for the pull-to-refresh library's refresh listener (not served by any registry).
package com.handmark.pulltorefresh.library;

public interface k<V> {
	/** Called when the user pulls the view down at its top. */
	void a();
}
