package com.syvovan.students.huanxin;

/**
 * Wraps a login listener so its loginSuccess call can be run as a Runnable.
 */
class LoginSuccessRunnable implements Runnable {

    final HuanXinHelper.HuanXinLoginListener loginListener;

    LoginSuccessRunnable(HuanXinHelper.HuanXinLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void run() {
        loginListener.loginSuccess();
    }
}
