/*
 * Shows one points-shop item and lets the user exchange it for points. onCreate takes the item id
 * from the launching intent and posts it to the detail endpoint. On a 200 reply, freshData fills
 * the views and stores isBill. The exchange button reads isBill before it offers a confirmation
 * dialog. The dialog's confirm action posts the same id to the exchange endpoint and toasts the
 * reply's message. isBill is the state shared between the detail reply and the click handler, so
 * exchange stays blocked until details have loaded with a non-zero flag.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommodityDetailsBean;
import com.syvovan.students.utils.GlideUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brivenor.utils.YDSToastHelper;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情
 */
@ContentView(R.layout.activity_commodity_details)
public class CommodityDetailsActivity extends BaseActivity {

    /**
     * Extras key under which a caller must put the item id as an int. If the key is absent, the id
     * defaults to 0, and "0" is still sent to the server.
     */
    public static final String CommodityId = "CommodityId";
    @ViewInject(R.id.iv_btn_exchange)
    ImageView mIvBtnExchange;
    @ViewInject(R.id.tv_commodity_introduce)
    TextView mTvCommodityIntroduce;
    @ViewInject(R.id.iv_commodity)
    ImageView mIvCommodity;

    /**
     * Read once in onCreate and reused unchanged by both the detail request and the exchange
     * request.
     */
    private int commodityId;
    @ViewInject(R.id.tv_integral)
    TextView mTvIntegral;
    @ViewInject(R.id.tv_commodity_name)
    TextView mTvCommodityName;
    @ViewInject(R.id.tv_commodity_buy_num)
    TextView tv_commodity_buy_num;

    /**
     * Written only by freshData. Tapping exchange before the detail reply arrives therefore sees 0
     * and gets the insufficient-points toast.
     */
    private int isBill = 0; //'是否可兑换：1=是，0=否'

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; only the key inside them may be missing.
        commodityId = extras.getInt(CommodityId, 0);
        // The int id travels as a string here, so 42 is sent as "42", while shopBill sends the raw
        // int.
        requestData(commodityId + "");
    }

    @Event({R.id.head_back, R.id.iv_btn_exchange})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_btn_exchange:
                // Any value other than 0 lets the dialog open.
                if (isBill == 0) {
                    YDSToastHelper.getInstance().showLongToast("积分不足不可以兑换");
                    return;
                }

                new QMUIDialog.MessageDialogBuilder(CommodityDetailsActivity.this)
                        .setMessage("您是否确认兑换此产品")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定兑换", 0, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The exchange request is asynchronous, so the dialog closes at
                                // once without waiting for it. Points and exchange count on screen
                                // are not reloaded afterwards.
                                shopBill(commodityId);

                                dialog.dismiss();
                            }
                        })
                        .create(R.style.DialogTheme2).show();

                break;
            default:
                break;
        }
    }


    /**
     * 获取数据
     */
    private void requestData(String shop_id) {
        RequestParams params = new RequestParams("https://academy.example/app/ShoppingController/getShopMessage");
        params.addParameter("shop_id", shop_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommodityDetailsBean mCommodityDetailsBean = HttpManager.initJavaBean(result, CommodityDetailsBean.class);
                // An unparseable reply is dropped with no message to the user.
                if (mCommodityDetailsBean == null) {
                    return;
                }

                // Only code 200 fills the page; any other code shows the server's msg and leaves
                // the views empty.
                if (mCommodityDetailsBean.getCode() == 200) {
                    freshData(mCommodityDetailsBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(mCommodityDetailsBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void freshData(CommodityDetailsBean.DataBean data) {
        // Any exception while filling views, for example from a null data object, is only printed.
        // The views after the failing step stay unset, and isBill keeps its previous value if the
        // failure comes before that step.
        try {
            //商品图片
            GlideUtils.setNormalNoPathImg(mIvCommodity, data.getPic());
            //商品所需积分
            mTvIntegral.setText(data.getIntegral() + "");
            //是否可兑换：1=是，0=否
            isBill = data.getIs_bill();
            mTvCommodityName.setText(data.getTitle());
            mTvCommodityIntroduce.setText(data.getContent());
            // A buy_num of 3 is shown as "兑换3次".
            tv_commodity_buy_num.setText("兑换" + data.getBuy_num() + "次");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 商品兑换
     */
    private void shopBill(int shop_id) {
        RequestParams params = new RequestParams("https://academy.example/app/ShoppingController/shopBill");
        params.addParameter("shop_id", shop_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only msg is used, so success and refusal both end as the same kind of toast.
                CommodityDetailsBean mCommodityDetailsBean = HttpManager.initJavaBean(result, CommodityDetailsBean.class);
                if (mCommodityDetailsBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showLongToast(mCommodityDetailsBean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
