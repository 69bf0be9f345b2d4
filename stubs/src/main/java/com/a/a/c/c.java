// Stand-in for the download helper's task handle (not served by any registry): a() stops the task.
package com.a.a.c;

public interface c {
	void a();
}
