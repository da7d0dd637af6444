/*
 * Presenter for the image pager view; all three of its contract methods have empty bodies, so
 * calling them changes neither the view nor any state.
 */
package com.syvovan.students.presenter;

import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.contract.ImagePagerContract;

import java.util.List;

public class ImagePagerPresenter extends BasePresenter<ImagePagerContract.ImagePagerView> implements ImagePagerContract.ImagePagerImpl {
    @Override
    public void createdTitle() {

    }

    @Override
    public void requestListData(List<Aulm.DataBean> data) {

    }

    @Override
    public void saveImage(List<Aulm.DataBean> uris, int currentItem) {

    }

}
