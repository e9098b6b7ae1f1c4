// Stand-in for the synthetic view properties that Kotlin Android Extensions (a compiler plug-in that Kotlin 2 no
// longer has) made for the layout weibo_fragment_circle_persion_center_tiezi: each finds its view in the fragment.
package kotlinx.android.synthetic.main.weibo_fragment_circle_persion_center_tiezi

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nd.android.weiboui.R

val Fragment.tl_tabLayout: TabLayout
    get() = requireView().findViewById(R.id.tl_tabLayout)

val Fragment.vp_viewPage: ViewPager
    get() = requireView().findViewById(R.id.vp_viewPage)
