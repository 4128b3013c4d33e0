// Stand-in for the view pager's accessibility provider and a plain value holder.
package support

import androidx.viewpager2.widget.ViewPager2

class PagerAction(@JvmField val viewPager: ViewPager2)

class ValueHolder(@JvmField val value: Any?)
