/*
 * Runs the settings screen. It shows the app version name and the image cache size, and handles
 * four taps. The cache row clears images through GlideCacheUtil, and the password row opens
 * ForgetPasswordActivity in reset mode. Logout first adds a time string to the locally stored
 * operation log and saves live info, then asks the presenter to log out; the view's loginout
 * callback calls Tools.loginOut. The update row asks the presenter for version data, and updateMsg
 * compares that data with the installed version to either start the update flow or report that the
 * app is current.
 */
package com.syvovan.students.ui.person.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.LoginBean;
import com.syvovan.students.bean.OperationLogBean;
import com.syvovan.students.bean.SetUpdateBean;
import com.syvovan.students.contract.SetContract;
import com.syvovan.students.presenter.SetPresenter;
import com.syvovan.students.ui.login_register.ForgetPasswordActivity;
import com.syvovan.students.utils.DateTimeUtils;
import com.syvovan.students.utils.GlideCacheUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.Tools;
import com.syvovan.students.utils.UpdateAppUtils;
import com.syvovan.students.utils.VersionUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity<SetPresenter> implements SetContract.SetView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_size)
    TextView mTv_size;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.layout_update)
    LinearLayout mLayoutUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new SetPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPresenter.createdTitle();
        //设置版本
        mTvUpdate.setText("版本" + VersionUtils.getVersionName());
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(this);
        mTv_size.setText(cacheSize);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.layout_clear, R.id.tv_out, R.id.tv_password, R.id.layout_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_clear:
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                ToastUtils.showShort("清除成功");
                // The label is set to a fixed zero value instead of measuring the cache again.
                mTv_size.setText("0.00M");
                break;
            case R.id.tv_password:
                //修改密码跳转
                Bundle bundle = new Bundle();
                bundle.putString(ForgetPasswordActivity.FROM, ForgetPasswordActivity.RESET);
                IntentUtils.startActivity(this, ForgetPasswordActivity.class, bundle);
                break;
            case R.id.tv_out:
                //退出登录
                saveOpenClocks();
                MyApplication.getApplication().saveLiveInfo();
                mPresenter.loginout();
                break;
            case R.id.layout_update:
                //检查更新
                mPresenter.update();
                break;
        }
    }

    //记录退出的时间
    private void saveOpenClocks() {
        // Does nothing unless stored user info exists with a non-empty user id. Only the first
        // entry of the log's openClocks list is ever written: the first call creates it with one
        // time string, and each later call appends to it and overwrites its user id. Example: an
        // entry for user A holding [t1], after user B logs out, holds [t1, t2] under user B.
        LoginBean.DataBean uerInfo = SpConstans.getUerInfo();
        if (uerInfo != null && !TextUtils.isEmpty(uerInfo.getUser_id())) {
            OperationLogBean userLog = SPUtils.getUserLog();
            // A log read back without the list gets an empty one, so the size check below never
            // sees null.
            if (userLog.getOpenClocks() == null) {
                userLog.setOpenClocks(new ArrayList<>());
            }
            if (userLog.getOpenClocks().size() == 0) {
                OperationLogBean.OpenClocksEntity clocksEntity = new OperationLogBean.OpenClocksEntity();
                List<String> list = new ArrayList<>();
                list.add(DateTimeUtils.getToday19());
                clocksEntity.setOpenClocks(list);
                clocksEntity.setUser_id(SpConstans.getUerInfo().getUser_id());
                userLog.getOpenClocks().add(clocksEntity);
            } else {
                if (userLog.getOpenClocks().get(0).getOpenClocks() == null) {//已有用户对应集合，开始集合可能是空的
                    userLog.getOpenClocks().get(0).setOpenClocks(new ArrayList<>());
                }
                userLog.getOpenClocks().get(0).getOpenClocks().add(DateTimeUtils.getToday19());//最后更新的时间
                userLog.getOpenClocks().get(0).setUser_id(SpConstans.getUerInfo().getUser_id());//更新用户id
            }
            // The whole log is written back, since the edits above only changed the object read
            // from SPUtils.
            SPUtils.saveUserLog(userLog);//保存记录
        }

    }


    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String errorMsg, int isPullRefresh) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void createdTitle(String type) {
        mHeadTitle.setText(type);
    }

    @Override
    public void loginout(boolean isSuccess) {
        // Tools.loginOut runs whatever isSuccess is.
        Tools.loginOut(this);
    }

    @Override
    public void LoadCompleted(boolean lastPage) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void updateMsg(SetUpdateBean pMo) {

        //判断是否更新
        String versionName = "";
        int versionCode = 1;
        //拿到packagemanager管理器
        PackageManager packageManager = getPackageManager();
        // The defaults stand if the package lookup fails; versionName then stays empty, so any
        // non-empty server version counts as different.
        try {
            //获取清单文件的所有节点内容并封装到PackageInfo对象里
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;//只比较版本名称
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Versions are compared as exact strings, not by order: installed 1.2.0 against server 1.2
        // differs and starts the update flow, and so does a server version lower than the
        // installed one. An android_constraint of 1 makes the update forced.
        if (!versionName.equals(pMo.getAndroid_u_version())) {
            //不一致,说明要更新
            UpdateAppUtils.from(this)
                    .checkBy(1001) //更新检测方式
                    .serverVersionCode(1)//只是一个标示,如果你想自己比较,只要传一个能进入的值就可以
                    .serverVersionName(pMo.getAndroid_u_version() + ", ")//服务器端返回的版本号,用来进行比较,提示用户
                    .apkPath(pMo.getAndroid_url())//下载路径
                    .showNotification(true)//是否显示通知栏进度
                    .updateInfo(pMo.getAndroid_content())//显示更新提示信息
                    .downloadBy(1004)
                    .isForce(1 == pMo.getAndroid_constraint())//是否为强制更新
                    .update();
        } else {
            // Shown only when the two strings match exactly, with a single confirm button.
            MessageDialog.show(this, "版本更新", "当前已是最新版本", "确定");
        }

    }

}
