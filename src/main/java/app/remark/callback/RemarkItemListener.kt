package app.remark.callback

import com.ph.lib.business.bean.RemarkBean

/**
 * 备注回调接口
 */
interface RemarkItemListener {
    /**
     * 备注项被选中时回调
     */
    fun onRemarkSelected(remarkBean: RemarkBean)

    /**
     * 备注内容变化时回调
     */
    fun onRemarkChanged(remarkBean: RemarkBean)
}
