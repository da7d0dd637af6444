/*
 * Lists the device's videos from the external media store, grouped by parent directory, and lets
 * the user pick one no longer than 15 seconds. A Search_photo thread queries the video table and
 * looks up each video's thumbnail path. It fills PathList with directory paths in first-seen order
 * and allPhotosTemp with each directory's videos, then posts message 1 to mHandler. On that
 * message the handler derives folder titles, shows the first folder in the grid, and wires a click
 * that either opens the publish screen or returns the choice as the activity result. Tapping the
 * title opens a popup of folder names; choosing one sets index and swaps the grid's list.
 */
package com.syvovan.students.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.syvovan.students.R
import com.syvovan.students.bean.MediaBean
import com.syvovan.students.ui.person.activity.PublishContentActivity
import com.syvovan.students.ui.person.activity.SelectPhotoOrVideoActivity
import com.syvovan.students.ui.person.adapter.PhotoListGridViewAdapter
import com.syvovan.students.ui.person.adapter.PhotoVideoListViewAdapter
import com.syvovan.students.utils.ToastUtils
import com.syvovan.students.utils.UIUtils
import java.io.File

class SelectVideoFragment : Fragment() {
    private var popupWindow: PopupWindow? = null
    /**
     * Position i here matches position i in titleList and in the popup list, so the three lists
     * must stay in step.
     */
    val PathList: ArrayList<String> = ArrayList()
    /**
     * Holds the last path segment of each PathList entry: "/storage/emulated/0/DCIM/Camera" gives
     * "Camera". It is rebuilt on every message 1.
     */
    val titleList: ArrayList<String> = ArrayList()
    /**
     * Position in PathList of the folder the grid is showing. The grid click reads videos through
     * it, and the popup sets it.
     */
    var index = 0
    /**
     * Created on the first message 1 that finds a view, and reused after that through setList.
     */
    var gridadapter: PhotoListGridViewAdapter? = null

    // 按所在目录分组的全部视频
    val allPhotosTemp = HashMap<String, ArrayList<MediaBean>>()

    /**
     * Built without a Looper argument, so it runs messages on the thread that constructs the
     * fragment. This lets the scan thread hand its results over for view work.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @SuppressLint("ShowToast")
        override fun handleMessage(msg: Message) {
            // Message 1 is sent by the scan thread when it finishes, and by onViewCreated when
            // scan data already exists.
            if (msg.what == 1) {

                // Cleared first so that repeated messages do not append duplicate titles.
                titleList.clear()
                for (i in 0 until PathList.size) {
                    var title = PathList[i]
                    title = title.substring(title.lastIndexOf("/") + 1, title.length)
                    titleList.add(title)
                }
                // view is null while the fragment has no view, for example when the scan ends
                // after the view was destroyed; in that case nothing is shown.
                if (titleList.size > 0 && view != null) {
                    requireView().findViewById<TextView>(R.id.tv_title).setText(titleList[0])


                    // The first time, the adapter is built with the first folder's videos. Later,
                    // the same adapter only gets the new list.
                    if (gridadapter == null) {
                        gridadapter = PhotoListGridViewAdapter(activity,allPhotosTemp[PathList[0]])
                        requireView().findViewById<GridView>(R.id.gridview).adapter = gridadapter
                    }else{
                        gridadapter!!.setList(allPhotosTemp[PathList[0]])
                    }
                    requireView().findViewById<GridView>(R.id.gridview).onItemClickListener = object :
                        AdapterView.OnItemClickListener {
                        override fun onItemClick(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                            // arg2 is the clicked position inside the folder selected by index.
                            if (allPhotosTemp[PathList[index]]!!.size == 0) return
                            // duration is in milliseconds as read from the media store, so a 15001
                            // ms clip is refused with the toast.
                            if (allPhotosTemp[PathList[index]]!![arg2].duration > 15000){
                                ToastUtils.showShort("视频长度不能超过15秒")
                                return
                            }
                            val act = activity as SelectPhotoOrVideoActivity
                            // When type is "find", PublishContentActivity is started with the path
                            // and thumbnail. For any other type, the same extras go back to the
                            // caller as RESULT_OK.
                            if (act.type == "find"){
                                val intent = Intent(act,PublishContentActivity::class.java)
                                intent.putExtra("type", "video")
                                intent.putExtra("VideoPath", allPhotosTemp[PathList[index]]!![arg2].path)
                                intent.putExtra("VideoImage", allPhotosTemp[PathList[index]]!![arg2].uri_thumb)
                                startActivity(intent)
                            }else{
                                val intent = Intent()
                                intent.putExtra("type", "video")
                                intent.putExtra("VideoPath", allPhotosTemp[PathList[index]]!![arg2].path)
                                intent.putExtra("VideoImage", allPhotosTemp[PathList[index]]!![arg2].uri_thumb)
                                act.setResult(Activity.RESULT_OK, intent)
                            }
                            // Runs after either branch, so the picker closes once a valid video is
                            // chosen.
                            activity!!.finish()
                        }
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the photo picker's layout, which supplies tv_title, gridview, tv_cancel and
        // v_pop_bg.
        return inflater.inflate(R.layout.fragment_select_photo, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            activity!!.finish()
        }
        // titleList stays empty until a scan completes. If the view is recreated after that, the
        // stored data is shown again without rescanning. The adapter is cleared so the new
        // GridView gets a fresh one, and the folder selection goes back to the first folder.
        if (titleList.size == 0) {
            Search_photo().start()
        } else {
            gridadapter = null
            index = 0
            mHandler.sendEmptyMessage(1)
        }

        // v_pop_bg is made visible here and hidden again by the popup's dismiss listener.
        requireView().findViewById<TextView>(R.id.tv_title).setOnClickListener {
            showWindow(requireView().findViewById(R.id.tv_title))
            requireView().findViewById<View>(R.id.v_pop_bg).visibility = View.VISIBLE
        }
    }

    private fun showWindow(parent: View) {
        val windowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The popup is built only once and then reused; its list adapter is given titleList
        // itself.
        if (popupWindow == null) {
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.popup_window_photo_video, null)
            val lvlist = layout.findViewById<ListView>(R.id.lv_list)
            val adapter = PhotoVideoListViewAdapter(activity, titleList)
            lvlist.adapter = adapter

            // Full width and 150 dp high.
            popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(150f))

            lvlist.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    requireView().findViewById<TextView>(R.id.tv_title).text = titleList[position]
                    // Keeps index in step with the grid, so the grid click reads videos from this
                    // folder.
                    index = position
                    gridadapter!!.setList(allPhotosTemp[PathList[position]])
                    popupWindow!!.dismiss()
                }
            popupWindow!!.setOnDismissListener{
                requireView().findViewById<View>(R.id.v_pop_bg).visibility = View.GONE
            }
        }

        popupWindow!!.isFocusable = true // 设置popupWindow可获得焦点
        popupWindow!!.isOutsideTouchable = true // 设置popupWindow之外的地方可触摸
        popupWindow!!.setBackgroundDrawable(BitmapDrawable()) // 设置背景图片

        // showAsDropDown以传入的view作为参照物显示在其下方
        popupWindow!!.showAsDropDown(parent, 0, 0)
    }

    /**
     * Runs the media-store scan off the main thread. It writes PathList and allPhotosTemp, and the
     * handler reads them only after the message posted at the end.
     */
    inner class Search_photo : Thread() {

        override fun run() {

            val SDState = Environment.getExternalStorageState()
            var data: ArrayList<MediaBean>

            // If external storage is not mounted, nothing is scanned, no message is sent, and the
            // grid stays empty.
            if (SDState == Environment.MEDIA_MOUNTED) {

                val uriVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val contentResolver = activity!!.applicationContext.contentResolver
                // A null projection returns every column; the loop reads the title, file path,
                // size, duration and id.
                val cursor = contentResolver.query(uriVideo, null, null, null, null)
                if (cursor != null) {
                    // On an empty result, moveToFirst leaves the cursor after the last row, so the
                    // loop runs zero times.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val titles = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE))
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                        val duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)).toLong()
                        val videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))

                        // Runs a separate thumbnail query for each video, keyed by VIDEO_ID.
                        // uri_thumb stays "" when no thumbnail row exists.
                        val thumbSelectionArgs = arrayOf(videoId.toString())
                        val thumbProjection = arrayOf(MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID)
                        val selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?"
                        var uri_thumb = ""
                        val cr = contentResolver
                        val thumbCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection,
                            selection, thumbSelectionArgs, null
                        )
                        if (thumbCursor != null) {
                            if (thumbCursor.moveToFirst()) {
                                uri_thumb = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(
                                    MediaStore.Video.Thumbnails.DATA))
                            }
                            thumbCursor.close()
                        }
                        val bitmapEntity = MediaBean("video", path, size, "", titles, uri_thumb, duration)

                        // The grouping key is the full parent path, so same-named folders in
                        // different places stay separate but show the same title.
                        val parentFile = File(path).parentFile
                        val dirName = parentFile.absolutePath
                        if (!PathList.contains(dirName)) {
                            PathList.add(dirName)
                        }

                        // Adds the video to its directory's existing list or starts a new list, so
                        // videos keep the cursor's order.
                        if (allPhotosTemp.containsKey(dirName)) {
                            data = allPhotosTemp[dirName]!!
                            data.add(bitmapEntity)
                        } else {
                            data = ArrayList()
                            data.add(bitmapEntity)
                            allPhotosTemp[dirName] = data
                        }
                        cursor.moveToNext()
                    }
                    // The handler is told only after the cursor is closed, and only when the query
                    // returned a cursor.
                    if (cursor != null) {
                        cursor.close()
                        mHandler.sendEmptyMessage(1)
                    }
                }
            }
        }
    }
}
