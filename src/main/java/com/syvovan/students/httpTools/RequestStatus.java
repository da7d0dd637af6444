/*
 * Callbacks for one request: success for any response, a handler per response code, and error
 * taking a failure message and code.
 */
package com.syvovan.students.httpTools;

import com.syvovan.students.bean.BaseBean;

public abstract class RequestStatus<S extends BaseBean> {
    public abstract void success(S t);

    public abstract void code200(S t);

    public abstract void code300(S t);

    public abstract void code400(S t);
    public abstract void code401(S t);

    public abstract void code500(S t);

    public abstract void error(String msg, int code);
}
