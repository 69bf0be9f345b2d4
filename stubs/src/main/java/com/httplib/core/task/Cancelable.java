// Stand-in for the download helper's cancel handle (not served by any registry): a() stops the download.
package com.httplib.core.task;

public interface Cancelable extends com.a.a.c.c {
}
