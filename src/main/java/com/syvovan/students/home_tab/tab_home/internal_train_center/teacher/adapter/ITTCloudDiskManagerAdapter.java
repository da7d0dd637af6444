/*
 * Lists members by name, each with an upload-permission toggle icon that reflects is_upload. Only
 * the confpost identity gets a click handler: each tap posts the member id to the authCould
 * endpoint. On success the handler flips is_upload in the list and rebinds that row, so the icon
 * follows the server reply rather than the tap itself.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter;

import android.content.Context;

import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterIttCloudDiskManagerItemBinding;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITTCloudDiskManagerMemberOutputBean;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import org.xutils.http.RequestParams;

public class ITTCloudDiskManagerAdapter extends YDSRecyclerViewXAdapter<ITTCloudDiskManagerMemberOutputBean.DataBean, AdapterIttCloudDiskManagerItemBinding> {

    private String identity;

    public ITTCloudDiskManagerAdapter(Context context, String identity) {
        super(context);
        this.identity = identity;
    }

    @Override
    public void onBindViewHolderX(AdapterIttCloudDiskManagerItemBinding binding, int position) {
        ITTCloudDiskManagerMemberOutputBean.DataBean dataBean = mList.get(position);
        binding.mTextViewName.setText(dataBean.getTruename());
        // is_upload 1 shows the on icon; any other value shows the off icon.
        binding.mImageViewToggle.setImageResource(dataBean.getIs_upload() == 1 ? R.mipmap.icon_itt_clouddisk_manager_on : R.mipmap.icon_itt_clouddisk_manager_off);

        // For every other identity no listener is set here, so the icon only displays the current
        // state.
        if (identity.equals("confpost")) {
            binding.mImageViewToggle.setOnClickListener((v) -> {
                RequestParams requestParams = new RequestParams("https://academy.example/internaltraining/confpost/cloud/authCould");
                requestParams.addParameter("created_user_id", dataBean.getId());
                HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                        YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                        // Flips the value read at bind time, 0 becoming 1 and anything else
                        // becoming 0; notifyItemChanged then rebinds the row and redraws the icon.
                        mList.get(position).setIs_upload(dataBean.getIs_upload() == 0 ? 1 : 0);
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFail(String resultError) {
                        // A failed request leaves is_upload unchanged and only shows the error
                        // text.
                        YDSToastHelper.getInstance().showLongToast(resultError);
                    }
                });
            });
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_itt_cloud_disk_manager_item;
    }
}
