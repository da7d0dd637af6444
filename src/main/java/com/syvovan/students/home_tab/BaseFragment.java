package com.syvovan.students.home_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvovan.students.R;
import com.syvovan.students.views.LoadingDialog;

import org.xutils.x;

public class BaseFragment extends Fragment {

    public Context mContext;
    /**
     * Bound to the looper of the thread that creates the fragment. onDestroy drops whatever is
     * still queued.
     */
    public Handler mHandler = new Handler();
    private LoadingDialog mLoadingDialog;
    /**
     * Tells onViewCreated whether onCreateView already ran the xUtils injection. A subclass that
     * overrides onCreateView leaves it false.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Built with the attaching context, so it is null until onAttach. The checks below rely on
        // that.
        mLoadingDialog = new LoadingDialog(context, "正在加载...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout and injects the @ViewInject/@Event members.
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that inflates its own view (data binding) still gets its xUtils members.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    public void showLoading() {
        if (mLoadingDialog != null) {
            // Show and dismiss exceptions are swallowed, so a failed show leaves no dialog and no
            // error.
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The given context starts the target, not necessarily this fragment's activity.
     */
    public void startActivity(Activity context, Class mclass, Bundle bundle) {
        Intent intent = new Intent();
        // The extras are put in before the target class is set on the same intent.
        intent.putExtras(bundle);
        intent.setClass(context, mclass);
        context.startActivity(intent);
    }

    /**
     * 服务端数字答案转为选项字母显示
     * 0 --> A, 1 --> B ... 9 --> J
     */
    public String exchangeValue(String param) {
        // Unmatched input, such as fill-in text or joined answers, is returned unchanged.
        switch (param) {
            // param must not be null, because a switch on a null String throws
            // NullPointerException. Only the single characters "0" to "9" map, so "10" comes back
            // unchanged.
            case "0":
                return "A";
            case "1":
                return "B";
            case "2":
                return "C";
            case "3":
                return "D";
            case "4":
                return "E";
            case "5":
                return "F";
            case "6":
                return "G";
            case "7":
                return "H";
            case "8":
                return "I";
            case "9":
                return "J";
        }
        return param;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear queued callbacks so posted work does not run against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }
}
