// Stand-in for the Kotlin Android Extensions (not the real plugin): the views of layout/fragment_find.xml, each a findViewById.
package kotlinx.android.synthetic.main.fragment_find

import com.syvovan.students.R

/**
 * requireView() throws IllegalStateException when the fragment has no view, whereas the plugin's
 * getter returns null in that case.
 */
val androidx.fragment.app.Fragment.viewpage: androidx.viewpager.widget.ViewPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpage)
val androidx.fragment.app.Fragment.myfloatbutton: android.view.View get() = requireView().findViewById<android.view.View>(R.id.myfloatbutton)
val androidx.fragment.app.Fragment.ll_filter: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.ll_filter)
val androidx.fragment.app.Fragment.iv_filter: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_filter)
val androidx.fragment.app.Fragment.et_search: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.et_search)
val androidx.fragment.app.Fragment.iv_clear: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iv_clear)
val androidx.fragment.app.Fragment.tv_type: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.tv_type)
