/*
 * Lets the user pick up to nine JPEG or PNG images from device storage, browsed one folder at a
 * time, and passes the chosen file paths on. On first view creation, getAllPhotoInfo queries
 * MediaStore on a background thread and groups images by parent directory into PathList and
 * allPhotosTemp. It then switches to the UI thread to build folder titles, mark already-chosen
 * images and fill the grid with the first folder. The selection is shared state: selectNum counts
 * it and the host activity's pathList holds the paths, and the grid click handler keeps both in
 * step. showWindow lazily builds a folder list popup whose picks swap the grid contents, and the
 * next button either opens the publish screen or returns the paths as the host's result.
 */
package com.syvovan.students.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.syvovan.students.R
import com.syvovan.students.bean.MediaBean
import com.syvovan.students.ui.person.activity.PublishContentActivity
import com.syvovan.students.ui.person.activity.SelectPhotoOrVideoActivity
import com.syvovan.students.ui.person.adapter.PhotoListGridViewAdapter
import com.syvovan.students.ui.person.adapter.PhotoVideoListViewAdapter
import com.syvovan.students.utils.UIUtils
import java.io.File

class SelectPhotoFragment : Fragment() {

    /**
     * Set by casting the host in onViewCreated; its pathList is the single store of selected paths
     * across every folder.
     */
    var sactivity:SelectPhotoOrVideoActivity?=null

    /**
     * Number of selected images, kept between 0 and 9 by the grid click handler and reset to the
     * host's pathList size after loading.
     */
    var selectNum = 0

    var gridadapter: PhotoListGridViewAdapter?=null
    /**
     * Every image read from the cursor, in the query's newest-modified-first order.
     */
    val mediaBeen:ArrayList<MediaBean> = ArrayList()
    /**
     * Distinct parent directories in order of first appearance; index i here matches titleList[i]
     * and the popup row position.
     */
    val PathList:ArrayList<String>  = ArrayList()

    /**
     * Last path segment of each PathList entry; the popup adapter holds this same list, so
     * appending to it and notifying refreshes the popup.
     */
    val titleList:ArrayList<String>  = ArrayList()

    private var popupWindow: PopupWindow? = null

    /**
     * Index of the folder shown in the grid, used to restore the title when the view is recreated.
     */
    private var shownFolder = 0

    /**
     * Directory path to its images; these beans, separate objects from mediaBeen, are the ones the
     * grid shows and whose isSelect flags change.
     */
    val allPhotosTemp: HashMap<String, ArrayList<MediaBean>> = HashMap()//获取到的所有图片

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_photo,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                activity!!.finish()
            }

        // Throws ClassCastException if the host is any other activity type.
        sactivity= activity as SelectPhotoOrVideoActivity

        // An empty titleList means no folders are loaded yet, or none were found, so a query runs;
        // otherwise the view was recreated while fields survived, and the existing adapter, title
        // and button state are restored.
        if(titleList.size==0){
            getAllPhotoInfo()
        } else {
            requireView().findViewById<GridView>(R.id.gridview).adapter = gridadapter
            requireView().findViewById<TextView>(R.id.tv_title).setText(titleList[shownFolder])
            if(selectNum>0){
                requireView().findViewById<TextView>(R.id.iv_next).setBackgroundResource(R.drawable.common_button_next_sel)
                requireView().findViewById<TextView>(R.id.iv_next).setTextColor(activity!!.resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.iv_next).text="下一步"+"("+selectNum+")"
            }
        }

        requireView().findViewById<TextView>(R.id.tv_title)
            .setOnClickListener {
                showWindow(requireView().findViewById(R.id.tv_title))
                requireView().findViewById<View>(R.id.v_pop_bg).visibility = View.VISIBLE
            }

        // Tapping a cell toggles its selection and adds or removes its path in the host's
        // pathList, keeping selectNum equal to that list's size.
        requireView().findViewById<GridView>(R.id.gridview)
            .setOnItemClickListener { parent, view, position, id ->
                if (gridadapter!!.ChildMenuListBeans[position].isSelect) {
                    gridadapter!!.ChildMenuListBeans[position].isSelect = false
                    selectNum -= 1
                    sactivity!!.pathList.remove(gridadapter!!.ChildMenuListBeans[position].path)

                } else {
                    // At the limit, tapping an unselected image does nothing and returns before
                    // the grid or button is touched; deselecting still works.
                    if(selectNum==9){
                        return@setOnItemClickListener
                    }
                    gridadapter!!.ChildMenuListBeans[position].isSelect = true
                    sactivity!!.pathList.add(gridadapter!!.ChildMenuListBeans[position].path)
                    selectNum += 1
                }
                gridadapter!!.notifyDataSetChanged()

                // Button shows its enabled look and the count once anything is selected, e.g.
                // three picks give the label followed by "(3)".
                if(selectNum==0){
                    requireView().findViewById<TextView>(R.id.iv_next).setBackgroundResource(R.drawable.common_button_next_nor)
                    requireView().findViewById<TextView>(R.id.iv_next).setTextColor(activity!!.resources.getColor(R.color.gray_F5F6F8))
                    requireView().findViewById<TextView>(R.id.iv_next).text="下一步"
                }else{
                    requireView().findViewById<TextView>(R.id.iv_next).setBackgroundResource(R.drawable.common_button_next_sel)
                    requireView().findViewById<TextView>(R.id.iv_next).setTextColor(activity!!.resources.getColor(R.color.white))
                    requireView().findViewById<TextView>(R.id.iv_next).text="下一步"+"("+selectNum+")"
                }
            }

        // Type "find" starts the publish screen with the paths; any other type hands them back as
        // the host's RESULT_OK data. The host finishes in both cases.
        requireView().findViewById<TextView>(R.id.iv_next)
            .setOnClickListener {
                if(sactivity!!.type.equals("find")){
                    val intent=Intent(activity,PublishContentActivity::class.java)
                    intent.putExtra("type","imagelist")
                    intent.putStringArrayListExtra("pathList",sactivity!!.pathList)
                    startActivity(intent)
                }else{
                    val intent = Intent()
                    intent.putExtra("type","imagelist")
                    intent.putStringArrayListExtra("pathList",sactivity!!.pathList)
                    sactivity!!.setResult(Activity.RESULT_OK,intent)
                }
                activity!!.finish()

            }

    }

    /**
     * Runs the MediaStore scan off the main thread, then applies the results to views on the UI
     * thread.
     */
    private fun getAllPhotoInfo() {
        Thread(Runnable {
            val mImageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            //只查询jpeg和png的图片
            val projImage = arrayOf(
                MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME
            )
            // Filters to two MIME types and sorts newest-modified first, so each folder's list and
            // the first folder follow that order.
            val mCursor: Cursor? = activity!!.contentResolver.query(
                mImageUri,
                projImage,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                arrayOf("image/jpeg", "image/png"),
                MediaStore.Images.Media.DATE_MODIFIED + " desc"
            )
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    val path =
                        mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    // Integer division truncates to whole kilobytes, e.g. 1,536,000 bytes gives
                    // 1500.
                    val size: Long =
                        mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024 //kb
                    val displayName =
                        mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    mediaBeen.add(
                        MediaBean(
                            "image",
                            path, size, displayName,"","",0
                        )
                    )
                    // Groups by parent directory, e.g. /sdcard/DCIM/Camera/a.jpg falls under
                    // /sdcard/DCIM/Camera.
                    val dirPath = File(path).parentFile.absolutePath
                    if (!PathList.contains(dirPath)) PathList.add(dirPath)
                    if (allPhotosTemp.containsKey(dirPath)) {
                        val data = allPhotosTemp[dirPath]!!
                        data.add(MediaBean("image", path, size, displayName,"","",0))
                        continue

                    } else {
                        val data: ArrayList<MediaBean> =
                            ArrayList()
                        data.add(MediaBean("image", path, size, displayName,"","",0))
                        allPhotosTemp[dirPath] = data
                    }
                }
                mCursor.close()
            }

            // Views and adapters may only be touched on the main thread, so title building and
            // grid setup happen here.
            sactivity!!.runOnUiThread {
                for (i in 0 until PathList.size) {
                    val path = PathList[i]
                    // Title is the text after the last slash, e.g. /sdcard/DCIM/Camera gives
                    // Camera.
                    val firstIndex = path.lastIndexOf("/")
                    val s = path.substring(firstIndex+1)
                    titleList.add(s)
                }
                (popupWindow?.contentView?.findViewById<ListView>(R.id.lv_list)?.adapter as? BaseAdapter)?.notifyDataSetChanged()

                if (titleList.size > 0) {
                    view?.findViewById<TextView>(R.id.tv_title)?.setText(titleList[0])
                }

                // Marks images in the first folder whose path is already in the host's pathList,
                // so earlier selections show as checked; each image is compared against every
                // selected path.
                if (PathList.size > 0) {
                    for (ii in 0 until allPhotosTemp[PathList[0]]!!.size) {
                        val mediaPhotoBean = allPhotosTemp[PathList[0]]!![ii]
                        for (jj in 0 until sactivity!!.pathList.size) {
                            if (sactivity!!.pathList[jj] == allPhotosTemp[PathList[0]]!![ii].path) {
                                mediaPhotoBean.isSelect = true
                            }
                        }
                    }

                    // Counts selections from all folders, not only the one shown.
                    selectNum = sactivity!!.pathList.size
                    if(selectNum==0){
                        view?.findViewById<TextView>(R.id.iv_next)?.setBackgroundResource(R.drawable.common_button_next_nor)
                        view?.findViewById<TextView>(R.id.iv_next)?.setTextColor(activity!!.resources.getColor(R.color.gray_F5F6F8))
                        view?.findViewById<TextView>(R.id.iv_next)?.setText("下一步")
                    }else{
                        view?.findViewById<TextView>(R.id.iv_next)?.setBackgroundResource(R.drawable.common_button_next_sel)
                        view?.findViewById<TextView>(R.id.iv_next)?.setTextColor(activity!!.resources.getColor(R.color.white))
                        view?.findViewById<TextView>(R.id.iv_next)?.setText("下一步"+"("+selectNum+")")
                    }
                    // The adapter is made once; a later load only swaps its list.
                    if (gridadapter == null) {
                        gridadapter = PhotoListGridViewAdapter(sactivity, allPhotosTemp[PathList[0]])
                        view?.findViewById<GridView>(R.id.gridview)?.adapter = gridadapter
                    } else {
                        gridadapter!!.setList(allPhotosTemp[PathList[0]])
                    }
                }
            }
        }).start()
    }

    /**
     * 显示popuwindow
     */
    private fun showWindow(parent: View) {


        val wm=activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The popup and its list are built on first use and reused afterwards.
        if (popupWindow == null) {
            // 加载popupWindow的布局文件
            val contentView =  (activity!!.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.popup_window_photo_video, null)

            val lvList=contentView.findViewById<ListView>(R.id.lv_list)

            // Given titleList itself, so folder titles added after loading appear once notified.
            val adapter=PhotoVideoListViewAdapter(activity,titleList)
            lvList.adapter=adapter

            popupWindow = PopupWindow(contentView,  LinearLayout.LayoutParams.MATCH_PARENT,  UIUtils.dp2px(250f))
            // Picking a folder updates the title and shownFolder, marks already-selected images
            // there, swaps the grid list and closes the popup.
            lvList.setOnItemClickListener { parent, view, position, id ->
                requireView().findViewById<TextView>(R.id.tv_title).setText(titleList[position])
                shownFolder = position

                for (i in 0 until allPhotosTemp[PathList[position]]!!.size) {
                    val mediaPhotoBean = allPhotosTemp[PathList[position]]!![i]
                    for (j in 0 until sactivity!!.pathList.size) {
                        if (sactivity!!.pathList[j] == allPhotosTemp[PathList[position]]!![i].path) {
                            mediaPhotoBean.isSelect = true
                        }
                    }
                }

                gridadapter!!.setList(allPhotosTemp[PathList[position]])
                popupWindow!!.dismiss()

            }
            // Hides the dim backdrop that the title click shows.
            popupWindow!!.setOnDismissListener {
                requireView().findViewById<View>(R.id.v_pop_bg).visibility = View.GONE
            }

        }
        // Focusable and outside-touchable with a background set, so a tap outside the popup or the
        // back key dismisses it.
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // Drops the popup directly below the title view, with no offset.
        popupWindow!!.showAsDropDown(parent, 0, 0)


    }

}
