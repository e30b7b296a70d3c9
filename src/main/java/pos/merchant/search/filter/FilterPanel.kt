/*
 * Builds a stack of tag-choice groups inside a container view and turns the user's picks into
 * request parameters. addFilter inflates one titled TagFlowLayout per FilterBean, stores the
 * bean's query key in the layout's tag, preselects selectedIndex when set and records the pair in
 * filterMap. collectParams later walks filterMap and, for each layout, joins the tagCode of every
 * selected tag with commas under that query key. clearSelection puts each layout back to its
 * bean's preselection, and FilterTagAdapter draws selected and unselected tags in accent or
 * neutral colours.
 */
package pos.merchant.search.filter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.tagflow.TagAdapter
import ui.tagflow.TagFlowLayout2
import ui.tagflow.TagFlowLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.pos.R
import com.galbevo.pos.entity.TagInfo

/**
 * view must be a ViewGroup; this is checked only when addFilter runs.
 */
class FilterPanel(val view: View) {
    companion object {
        fun create(view: View): FilterPanel {
            return FilterPanel(view)
        }
    }

    /**
     * Keyed by tag layout, it holds the bean each layout was built from, so selections map back to
     * tag codes and defaults.
     */
    private val filterMap = hashMapOf<TagFlowLayout, FilterBean>()
    /**
     * Reused by collectParams: each call clears it and returns this same map, so a map kept from
     * an earlier call changes on the next call.
     */
    private val paramMap = hashMapOf<String, Any>()

    /**
     * selectedIndex -1 means no preselection, query is the parameter key, and addFilters adds only
     * beans whose layoutType is 1.
     */
    open class FilterBean(
        tag: Array<TagInfo>,
        val title: String = "",
        val multiSelect: Boolean = false,
        val selectedIndex: Int = -1,
        val query: String = "",
        val layoutType: Int = 1
    ) {
        // Copied into a list at construction, so adapter positions index straight into it.
        val tagList: List<TagInfo> = tag.toList()
    }

    inner class FilterTagAdapter(datas: List<TagInfo>) : TagAdapter<TagInfo>(datas) {
        override fun getView(parent: TagFlowLayout2, position: Int, info: TagInfo?): View {
            val item = View.inflate(view.context, R.layout.pos_filter_tag_item, null)
            val tvTag = item.findViewById<TextView>(R.id.tvTag)
            tvTag.text = info?.tagName
            return item
        }

        /**
         * Paints the picked tag with the accent colour for text and stroke and its translucent
         * variant as fill; refreshBackground then applies the new colours.
         */
        override fun onSelected(position: Int, selectView: View?) {
            val rlContainer = selectView?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = selectView?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(view.context, R.color.common_FFFF5A32))
            rlContainer?.setStrokeColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.common_FFFF5A32
                )
            )
            rlContainer?.setSolidColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.common_FFFF5A32_alpha
                )
            )
            rlContainer?.refreshBackground()
        }

        /**
         * Restores the neutral text colour, white fill and light stroke.
         */
        override fun onUnselected(position: Int, selectView: View?) {
            val rlContainer = selectView?.findViewById<HcRelativeLayout>(R.id.rlContainer)
            val tvTag = selectView?.findViewById<TextView>(R.id.tvTag)
            tvTag?.setTextColor(ContextCompat.getColor(view.context, R.color.custom_txt_color))
            rlContainer?.setSolidColor(ContextCompat.getColor(view.context, R.color.white))
            rlContainer?.setStrokeColor(ContextCompat.getColor(view.context, R.color.custom_light_txt_color))
            rlContainer?.refreshBackground()
        }
    }

    fun addFilter(filterBean: FilterBean) {
        val item = View.inflate(view.context, R.layout.pos_merchant_filter_item, null)
        val tvTitle = item.findViewById<TextView>(R.id.tvFilterTitle)
        val tflFilterTag = item.findViewById<TagFlowLayout>(R.id.tflFilterTag)
        // The query key is carried on the layout's tag, and collectParams reads it back with a
        // cast to String.
        tflFilterTag.tag = filterBean.query
        tvTitle.text = filterBean.title
        val filterAdapter = FilterTagAdapter(filterBean.tagList)
        if (filterBean.selectedIndex != -1) {
            filterAdapter.setSelectedPositionsArray(filterBean.selectedIndex)
        }
        tflFilterTag.adapter = filterAdapter
        tflFilterTag.setMaxSelectCount(if (filterBean.multiSelect) 1 else 100)
        // Throws when the container is not a ViewGroup, before the bean is recorded in filterMap.
        if (view !is ViewGroup) {
            throw Exception(view.id.toString() + " is not viewGroup")
        } else {
            // The first group gets the dp_42 top margin and later ones the dp_31 margin; every
            // title uses the dp_23 height.
            if (view.childCount == 0) {
                tvTitle.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (view.context.resources.getDimension(R.dimen.dp_23)).toInt()
                ).apply {
                    topMargin = (view.context.resources.getDimension(R.dimen.dp_42)).toInt()
                }
            } else {
                tvTitle.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (view.context.resources.getDimension(R.dimen.dp_23)).toInt()
                ).apply {
                    topMargin = (view.context.resources.getDimension(R.dimen.dp_31)).toInt()
                }
            }
            view.addView(item)
        }
        filterMap[tflFilterTag] = filterBean
    }

    fun addFilters(filterList: List<FilterBean>) {
        // Beans with any other layoutType are skipped without notice.
        filterList.forEach { filter ->
            if (filter.layoutType == 1) {
                addFilter(filter)
            }
        }
    }

    /**
     * return: (query to comma-separated tag codes)
     * */
    fun collectParams(): HashMap<String, Any> {
        if (paramMap.size > 0) {
            paramMap.clear()
        }
        filterMap.forEach { (filterLayout, filterInfo) ->
            val inBuffer = StringBuilder()
            // Selected indices index into the bean's tagList. With tags coded A, B, C and picks 0
            // and 2, the buffer is ",A,C", and dropping the leading comma gives "A,C".
            val selectedList = filterLayout.getSelectedList()
            selectedList.forEach { index ->
                inBuffer.append(
                    ",${filterInfo.tagList[index].tagCode}"
                )
            }
            // A group with no pick still writes its key, with an empty string as the value.
            paramMap[filterLayout.tag as String] =
                if (inBuffer.isNotEmpty()) { inBuffer.deleteCharAt(0).toString() } else inBuffer.toString()
        }
        return paramMap
    }

    fun clearSelection() {
        filterMap.forEach { (filterLayout, filterInfo) ->
            if (filterInfo.selectedIndex == -1) {
                // Without a default every pick is cleared; otherwise only selectedIndex stays
                // selected.
                filterLayout.getAdapter().setSelectedPositionsArray()
            } else {
                filterLayout.getAdapter().setSelectedPositionsArray(filterInfo.selectedIndex)
            }
        }
    }
}
