/*
 * Declares the main screen's view and actions. The view takes update info, an unread count string,
 * an IM login status and rain flags with a URL and status. It swaps fragments through a
 * FragmentManager and FragmentTransaction passed in by the caller. HomeImpl starts the update
 * check, the rain lookup by city name, the unread count, IM login and out.
 */
package com.syvovan.students.contract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvovan.students.base.BaseView;
import com.syvovan.students.bean.SetUpdateBean;

public interface HomeContract {
    interface HomeView extends BaseView{

        void updateMsg(SetUpdateBean data);

        void createdYouMeng();

        void createdRongyun();

        void imLoginStatus(boolean status);

        void jumpRain(boolean isRain,String url,String status);

        void setCharBarNum(String num);

        /**
         * preIndex and tag travel with the fragment, so the view gets the index and tag from the
         * caller instead of tracking them itself.
         */
        void switchFragment(FragmentManager manager, FragmentTransaction transaction, Fragment fragment,int preIndex, String tag);

        void jianceUpdate(String url,String status);

        void showToast(String message);

        void hintFragment(FragmentTransaction transaction,Fragment fragment);

        void saveBottomLayoutStatus();
    }
    interface HomeImpl{

        void update();

        void getRainInfo(String cityName);

        void getImUnRead();

        void imLogin();

        void  out();
    }
}
