/*
 * A dropdown popup that lists DrogBean items through a DrogAdapter. Both share a single list
 * instance that this class owns. syncData appends to that list, and clearListStatus(list) replaces
 * its contents, both in place, so the adapter always sees the current data. Tapping a row clears
 * every selection flag, marks the tapped bean and passes it to the listener, which decides whether
 * to redraw or dismiss.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.DrogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单自定义布局
 */
public class DrogPopupWindow extends PopupWindow{ 
	
	private ListView mListView;
	private List<DrogBean> mDrogBeanList;
	private DrogAdapter mDrogAdapter;
	private OnDrogSeletedListener mOnDrogSeletedListener;
	private Context mContext;

	public DrogPopupWindow(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.drog_view,null);
		mListView = (ListView) view.findViewById(R.id.drog_lv);
		mDrogBeanList = new ArrayList<DrogBean>();
        mDrogAdapter = new DrogAdapter(mDrogBeanList,context);
		mListView.setAdapter(mDrogAdapter);
		// Clearing first means that after a tap only the tapped bean is selected. The handler
		// itself neither redraws the list nor dismisses the popup.
		mListView.setOnItemClickListener((parent,itemView,position,id) -> {
            clearListStatus();
            mDrogBeanList.get(position).setSelected(true);
            if(mOnDrogSeletedListener != null){
                mOnDrogSeletedListener.selected(mDrogBeanList.get(position));
            }
        });
		
		
		
		setContentView(view);
        // Focusable lets the popup take input focus, and outside-touchable lets it receive touches
        // that fall outside its bounds.
        setOutsideTouchable(true);
        setFocusable(true);
	}
	
	/**
	 * Items are appended rather than replaced, so syncing the same list twice shows every entry
	 * twice.
	 */
	public void syncData(List<DrogBean> list){
		mDrogBeanList.addAll(list);
		if(mDrogAdapter != null){
			mDrogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only entries whose id and text both match are marked selected, and every other entry is
	 * cleared. The adapter is not notified here.
	 */
	public void normalIsHaveInList(String oldSelectedId, String text){
		for(int i = 0 ; i < mDrogBeanList.size(); i ++){
			if(mDrogBeanList.get(i).getId().equals(oldSelectedId) && mDrogBeanList.get(i).getText().equals(text)){
				mDrogBeanList.get(i).setSelected(true);
			}else{
				mDrogBeanList.get(i).setSelected(false);
			}
		}
	}

	/**
	 * Replaces the contents in place to keep the adapter's reference valid, then notifies the
	 * adapter. It does not clear selection.
	 */
	public void clearListStatus(List<DrogBean> list){
		if(mDrogBeanList != null){
			mDrogBeanList.clear();
			this.mDrogBeanList.addAll(list);
		}
		if(mDrogAdapter != null){
			mDrogAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Only the flags change; no notify follows.
	 */
	public void clearListStatus(){
		if(mDrogBeanList != null){
			for(int i = 0 ; i < mDrogBeanList.size(); i ++){
				mDrogBeanList.get(i).setSelected(false);
			}
		}
	}
	
	public void setOnDrogSeletedListener(OnDrogSeletedListener listener){
		mOnDrogSeletedListener = listener;
	}
	
	public interface OnDrogSeletedListener{
		void selected(DrogBean bean);
	}

	public void setTextViewColor(int left) {
		mDrogAdapter.setTextViewColor(left);
	}

	/**
	 * The argument is a color resource id resolved through getColor, not a raw ARGB value.
	 */
	public void setBackGroundColor(int bgColor) {
		mListView.setBackgroundColor(mContext.getResources().getColor(bgColor));
	}

	/**
	 * The argument is a color resource id as well; the resolved color is wrapped in a
	 * ColorDrawable to serve as the divider.
	 */
	public void setDividerColor(int dividerColor){
		ColorDrawable cd = new ColorDrawable(mContext.getResources().getColor(dividerColor));
		mListView.setDivider(cd);
	}
}
