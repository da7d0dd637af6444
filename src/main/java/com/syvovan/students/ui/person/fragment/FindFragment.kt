/*
 * Hosts a three-page sliding tab whose pages are a FollowFragment, a StudentsFragment and an
 * OfficialFragment, with one search field, one filter label and one floating button shared across
 * the pages. Each page's search text and content-type filter are kept in companion variables.
 * Typing writes the current page's key, a page change reads that page's key and type back into the
 * shared views, and the filter popup writes the current page's type. A search action, a tap on the
 * clear button or closing the popup reloads the current page's fragment. StudentsFragment gets the
 * text and type through loadFilter, while the other two pages call refresh. The popup and its six
 * views are built on the first showWindow call and kept afterwards, so any code that touches them
 * outside the popup first checks whether tv_pdf is initialized.
 */
package com.syvovan.students.ui.person.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.syvovan.students.R
import com.syvovan.students.fragment.FollowFragment
import com.syvovan.students.fragment.OfficialFragment
import com.syvovan.students.ui.person.activity.SelectPhotoOrVideoActivity
import com.syvovan.students.utils.UIUtils
import com.syvovan.students.widget.AbstractSlidingTab

import kotlinx.android.synthetic.main.fragment_find.*

import java.util.ArrayList

/**
 * Fills in AbstractSlidingTab by supplying the titles, the fragments and the pager and tab-layout
 * ids, and wires the search, clear, filter and floating-button views in setContentView.
 */
class FindFragment : AbstractSlidingTab() {
    /**
     * Tab titles, in the same order as the fragments added in getFragmentList, so title i belongs
     * to fragment i.
     */
    private val mTitles = arrayOf("关注", "学员", "官方")
    /**
     * Filled by getFragmentList. The listeners below cast by index, so index 0 must stay a
     * FollowFragment, 1 a StudentsFragment and 2 an OfficialFragment, or those casts throw
     * ClassCastException.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()
    /**
     * Null until showWindow first runs; after that the same popup and its listeners are reused for
     * every later show.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * These six popup views are assigned together in showWindow, and tv_pdf is assigned last. So
     * once tv_pdf is initialized, all six are.
     */
    private lateinit var ll_video: LinearLayout
    private lateinit var ll_image: LinearLayout
    private lateinit var ll_pdf: LinearLayout
    private lateinit var tv_video: TextView
    private lateinit var tv_image: TextView
    private lateinit var tv_pdf: TextView
    /**
     * The same three instances that getFragmentList appends to mFragments.
     */
    private lateinit var fragment1: FollowFragment
    private lateinit var fragment2: StudentsFragment
    private lateinit var fragment3: OfficialFragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_find, null)
    }

    /**
     * Filter and search state for each page, held on the companion so it is shared by every
     * FindFragment instance and survives the fragment being recreated. The type fields take "",
     * "video", "image" or "pdf" as written by the popup. The key fields hold the text last typed
     * while that page was current.
     */
    companion object {
        var findtype: String? = ""
        var studenttype: String? = ""
        var offcialtype: String? = ""
        var findkey: String? = ""
        var studentkey: String? = ""
        var offcialkey: String? = ""
    }

    override fun setContentView() {
        // With three pages, a limit of 2 keeps every fragment attached whatever page is shown:
        // from page 0 it covers pages 1 and 2, and from page 2 it covers pages 0 and 1.
        viewpage.offscreenPageLimit = 2
        viewpage?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Re-syncs the shared label, popup colours, search text and clear button to the page
            // just selected, since one set of views serves all three pages.
            override fun onPageSelected(p0: Int) {
                if (p0 == 2) {
                    // The floating button that opens SelectPhotoOrVideoActivity is hidden only on
                    // page 2 and shown on pages 0 and 1.
                    myfloatbutton.visibility = View.GONE
                } else {
                    myfloatbutton.visibility = View.VISIBLE
                }
                // Maps the selected page's stored type to the label text and popup colours: the
                // matching item is red and the rest grey. A type that is empty or unrecognised
                // blanks the label and greys all three items.
                when (p0) {
                    0 -> {
                        // tv_video, tv_image and tv_pdf are lateinit and are set only inside
                        // showWindow. Their colours are updated only once the popup has been
                        // built in this instance, because the companion values outlive the
                        // fragment.
                        if (findtype.equals("pdf")) {
                            tv_type.text = "文件"
                            // Checking tv_pdf alone is enough here because showWindow assigns
                            // tv_video and tv_image before it.
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        } else if (findtype.equals("video")) {
                            tv_type.text = "视频"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else if (findtype.equals("image")) {
                            tv_type.text = "图文"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else {
                            tv_type.text = ""
                            // the popup views exist only once the filter window has been shown
                            if (this@FindFragment::tv_pdf.isInitialized && tv_pdf != null) {
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }

                        }
                    }
                    1 -> {
                        // Same mapping as page 0, read from studenttype so the Students page shows
                        // its own filter.
                        if (studenttype.equals("pdf")) {
                            tv_type.text = "文件"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        } else if (studenttype.equals("video")) {
                            tv_type.text = "视频"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else if (studenttype.equals("image")) {
                            tv_type.text = "图文"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else {
                            tv_type.text = ""
                            if (this@FindFragment::tv_pdf.isInitialized && tv_pdf != null) {
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }

                        }
                    }
                    2 -> {
                        // Page 2 keeps its label in step with offcialtype even though the floating
                        // button is hidden on that page.
                        if (offcialtype.equals("pdf")) {
                            tv_type.text = "文件"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        } else if (offcialtype.equals("video")) {
                            tv_type.text = "视频"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else if (offcialtype.equals("image")) {
                            tv_type.text = "图文"
                            if (this@FindFragment::tv_pdf.isInitialized) {
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        } else {
                            tv_type.text = ""
                            if (this@FindFragment::tv_pdf.isInitialized && tv_pdf != null) {
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }

                        }
                    }
                }
                // An empty key hides the clear button and empties the edit text, so it does not
                // keep whatever the previous tab typed.
                when (p0) {
                    0 -> {
                        if (findkey == "") {
                            iv_clear.visibility = View.GONE
                            // setText fires the TextWatcher below, which writes the text straight
                            // back into the key of whichever page viewpage.currentItem reports.
                            et_search.setText("")
                        } else {
                            iv_clear.visibility = View.VISIBLE
                            et_search.setText(findkey)
                        }
                    }
                    1 -> {
                        if (studentkey == "") {
                            iv_clear.visibility = View.GONE
                            et_search.setText("")
                        } else {
                            iv_clear.visibility = View.VISIBLE
                            et_search.setText(studentkey)
                        }
                    }
                    2 -> {
                        if (offcialkey == "") {
                            iv_clear.visibility = View.GONE
                            et_search.setText("")
                        } else {
                            iv_clear.visibility = View.VISIBLE
                            et_search.setText(offcialkey)
                        }
                    }
                }
            }
        })
        myfloatbutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the photo-or-video picker with the extra "type" set to "find".
                val i = Intent(activity, SelectPhotoOrVideoActivity::class.java)
                i.putExtra("type", "find")
                startActivity(i)
            }
        })
        ll_filter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The popup is anchored below iv_filter, while the click target is the whole
                // ll_filter row.
                showWindow(iv_filter)
            }
        })
        iv_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Clears only the current page's key, hides the clear button and reloads that
                // page's fragment. The edit text is emptied afterwards for every page.
                when (viewpage.currentItem) {
                    0 -> {
                        findkey = ""
                        iv_clear.visibility = View.GONE
                        // Cast by position: index 0 is the FollowFragment added first in
                        // getFragmentList.
                        val fragment = mFragments!!.get(0) as FollowFragment
                        fragment.refresh()
                    }
                    1 -> {
                        studentkey = ""
                        iv_clear.visibility = View.GONE
                        val fragment = mFragments!!.get(1) as StudentsFragment
                        fragment.refresh()
                    }
                    2 -> {
                        offcialkey = ""
                        iv_clear.visibility = View.GONE
                        val fragment = mFragments!!.get(2) as OfficialFragment
                        fragment.refresh()
                    }
                }
                // Clearing fires onTextChanged with empty text, which stores "" again in the key
                // just reset. The clear button stays hidden because the watcher shows it only for
                // non-empty text.
                et_search.text.clear()
            }
        })
        // Requests the search action on the soft keyboard so the listener below receives
        // IME_ACTION_SEARCH.
        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Keeps the field a plain single-line text class, which lets the keyboard offer the search
        // action set just above instead of a newline key.
        et_search.inputType = InputType.TYPE_CLASS_TEXT;
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Only the search action triggers a reload; any other action is ignored, although
                // false is still returned.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    when (viewpage.currentItem) {
                        0 -> {
                            val fragment = mFragments!!.get(0) as FollowFragment
                            fragment.refresh()
                        }
                        1 -> {
                            val fragment = mFragments!!.get(1) as StudentsFragment
                            // The Students page receives the typed text and its type filter
                            // directly. For example, typing "abc" with studenttype "video" calls
                            // loadFilter("abc", "video").
                            fragment.loadFilter(et_search!!.text.toString(), studenttype)
                        }
                        2 -> {
                            val fragment = mFragments!!.get(2) as OfficialFragment
                            fragment.refresh()
                        }

                    }

                    // The keyboard is hidden after the reload is started, using the edit text's
                    // window token.
                    hideKeyBoard(et_search)
                }
                // Returning false reports the action as not consumed.
                return false
            }
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Each text change is stored under the page that is current at that moment, so
            // switching pages and typing keeps the keys separate.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                when (viewpage.currentItem) {
                    0 -> {
                        // For example, typing "a" on page 0 sets findkey to "a" and shows the
                        // clear button. This watcher only ever shows the button; hiding it is left
                        // to the clear click and to page changes.
                        findkey = p0.toString()
                        if (findkey != "") {
                            iv_clear.visibility = View.VISIBLE
                        }
                    }
                    1 -> {
                        studentkey = p0.toString()
                        if (studentkey != "") {
                            iv_clear.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        offcialkey = p0.toString()
                        if (offcialkey != "") {
                            iv_clear.visibility = View.VISIBLE
                        }
                    }
                }

            }
        })
    }

    /**
     * Shows the type filter popup below parent, building it on the first call. Tapping an item
     * toggles that type for the current page, updates the label and colours, and dismisses the
     * popup. Every dismissal reloads the current page through the dismiss listener.
     */
    private fun showWindow(parent: View) {
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = wm.defaultDisplay
        val width = dm.width
        // The views and listeners are created once. Later calls reuse them, so the colours set by
        // onPageSelected are the ones seen when the popup opens again.
        if (popupWindow == null) {
            val mLayoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = mLayoutInflater.inflate(R.layout.popup_window, null)
            ll_video = view.findViewById(R.id.ll_video)
            ll_image = view.findViewById(R.id.ll_image)
            ll_pdf = view.findViewById(R.id.ll_pdf)
            tv_video = view.findViewById(R.id.tv_video)
            tv_image = view.findViewById(R.id.tv_image)
            tv_pdf = view.findViewById(R.id.tv_pdf)
            // Each item works as a toggle for the current page. Tapping the type already selected
            // clears it to "", blanks the label and greys only that item. Tapping another type
            // stores it, sets the label, turns that item red and greys the other two.
            ll_video.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    when (viewpage.currentItem) {
                        0 -> {
                            // For example, on page 0 with findtype "video", a tap sets findtype to
                            // "" and greys tv_video. With findtype "image", a tap sets findtype to
                            // "video", turns tv_video red and greys tv_image and tv_pdf.
                            if (findtype.equals("video")) {
                                findtype = ""
                                tv_type.text = ""
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                findtype = "video"
                                tv_type.text = "视频"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                        1 -> {
                            if (studenttype.equals("video")) {
                                studenttype = ""
                                tv_type.text = ""
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                studenttype = "video"
                                tv_type.text = "视频"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                        2 -> {
                            if (offcialtype.equals("video")) {
                                offcialtype = ""
                                tv_type.text = ""
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                offcialtype = "video"
                                tv_type.text = "视频"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                    }
                    // Dismissing here fires the dismiss listener set below, which reloads the
                    // current page with the type just stored.
                    popupWindow!!.dismiss()
                }
            })
            // Same toggle as the video item, for "image".
            ll_image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    when (viewpage.currentItem) {
                        0 -> {
                            if (findtype.equals("image")) {
                                findtype = ""
                                tv_type.text = ""
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                findtype = "image"
                                tv_type.text = "图文"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                        1 -> {
                            if (studenttype.equals("image")) {
                                studenttype = ""
                                tv_type.text = ""
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                studenttype = "image"
                                tv_type.text = "图文"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                        2 -> {
                            if (offcialtype.equals("image")) {
                                offcialtype = ""
                                tv_type.text = ""
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                offcialtype = "image"
                                tv_type.text = "图文"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            }
                        }
                    }
                    popupWindow!!.dismiss()
                }
            })
            // Same toggle as the video item, for "pdf".
            ll_pdf.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    when (viewpage.currentItem) {
                        0 -> {
                            if (findtype.equals("pdf")) {
                                findtype = ""
                                tv_type.text = ""
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                findtype = "pdf"
                                tv_type.text = "文件"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        }
                        1 -> {
                            if (studenttype.equals("pdf")) {
                                studenttype = ""
                                tv_type.text = ""
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                studenttype = "pdf"
                                tv_type.text = "文件"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        }
                        2 -> {
                            if (offcialtype.equals("pdf")) {
                                offcialtype = ""
                                tv_type.text = ""
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                            } else {
                                offcialtype = "pdf"
                                tv_type.text = "文件"
                                tv_video.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_image.setTextColor(activity!!.resources.getColor(R.color.gray_333333))
                                tv_pdf.setTextColor(activity!!.resources.getColor(R.color.theme_red))
                            }
                        }
                    }
                    popupWindow!!.dismiss()
                }
            })
            // Fixed size of 80 by 113 through UIUtils.dp2px. The popup layout has to fit these
            // bounds, because content is not measured here.
            popupWindow = PopupWindow(view, UIUtils.dp2px(80f), UIUtils.dp2px(113f))
            // Runs on every dismissal, including outside taps and back presses, so the current
            // page reloads even if no item was tapped. On page 1 it passes the current search text
            // and studenttype to loadFilter, for example loadFilter("", "pdf") after choosing the
            // pdf item with an empty search field.
            popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    when (viewpage.currentItem) {
                        0 -> {
                            val fragment = mFragments!!.get(0) as FollowFragment
                            fragment.refresh()
                        }
                        1 -> {
                            val fragment = mFragments!!.get(1) as StudentsFragment
                            fragment.loadFilter(et_search!!.text.toString(), studenttype)
                        }
                        2 -> {
                            val fragment = mFragments!!.get(2) as OfficialFragment
                            fragment.refresh()
                        }
                    }
                }
            })
        }
        // A focusable popup with a background drawable and outside touch enabled closes when the
        // user taps outside it or presses back, and each of these closes goes through the dismiss
        // listener.
        popupWindow!!.setFocusable(true)
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setBackgroundDrawable(BitmapDrawable())
        // The negative x offset shifts the popup left of the anchor's left edge by the dp2px value
        // of 55.
        popupWindow!!.showAsDropDown(parent, -UIUtils.dp2px(55f), 0)
    }

    override fun initData() {
        super.initData()
        // Index 1 is the StudentsFragment, the second fragment added in getFragmentList.
        setSelectDefaultIndex(1)
    }

    override fun getTitles(): Array<String> {
        return mTitles
    }

    override fun getFragmentList(): ArrayList<Fragment> {
        // Creates fresh fragments and appends them to mFragments in the order Follow, Students,
        // Official. The index-based casts in the listeners and the titles in mTitles depend on
        // this order.
        fragment1 = FollowFragment()
        fragment2 = StudentsFragment()
        fragment3 = OfficialFragment()
        mFragments.add(fragment1)
        mFragments.add(fragment2)
        mFragments.add(fragment3)
        return mFragments
    }

    override fun getCommonViewPager(): Int {
        // The id of the ViewPager in fragment_find, the same view the synthetic viewpage property
        // refers to.
        return R.id.viewpage
    }

    override fun getCommonTabLayout(): Int {
        // The id of the tab strip in fragment_find that shows mTitles.
        return R.id.tabLayout_sellerHomepage
    }

    /**
     * Hides the soft keyboard using v's window token, with no flags. It only acts when the
     * InputMethodManager reports itself active.
     */
    fun hideKeyBoard(v: View) {
        val imm = v.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        }
    }
}
