/*
 * Numeric error codes passed to ISubscriber.error; the shown ISubscriber uses the network,
 * timeout, connect and request codes.
 */
package com.syvovan.students.httpTools;

public class HttpThrowableCode {
    public final static int OPEN_NETWORK_CODE = 10001;
    public final static int TIME_OUT_CODE = 10002;
    public final static int COLLECT_ERROR_CODE = 10003;
    public final static int REQUEST_ERROR_CODE = 10004;
    public final static int SERVER_ERROR_CODE = 10005;
    public final static int NET_WORK_404_CODE = 10006;
}
