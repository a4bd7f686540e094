package app.remark.callback

import com.ph.lib.business.bean.RemarkBean

/**
 * 备注列表回调接口
 */
interface RemarkListCallback {
    /**
     * 成功回调
     */
    fun onSuccess(remarkList: ArrayList<RemarkBean>)

    /**
     * 失败回调
     */
    fun onError(errMsg: String)
}
