/*
 * Adapts ProcessRemarkRepository's callback queries to LiveData for view models. Each method runs
 * the repository call inside the inherited execute, giving it the same MutableLiveData.
 * ResponseCallbackFactory.callbackFor(livedata) turns the repository's result callback into
 * updates of that LiveData. The underlying repository, and with it its Retrofit setup, is created
 * lazily on the first query and then shared by both methods.
 */
package app.remark.viewmodel

import androidx.lifecycle.MutableLiveData
import app.remark.data.ProcessRemarkRepository
import com.ph.arch.lib.base.repository.BaseRepository as NetStateRepository
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.arch.lib.common.business.http.ResponseCallbackFactory
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.bean.ReportRemarkBean

/**
 * 生产备注 ViewModel Repository
 */
class ProcessRemarkViewRepository : NetStateRepository() {

    private val repositoryLazy = lazy { ProcessRemarkRepository() }
    private val repository: ProcessRemarkRepository by repositoryLazy

    /**
     * 工序模糊查询
     */
    fun queryFuzzyProcess(
        fuzzyName: String,
        livedata: MutableLiveData<NetStateResponse<PHArrayListRespBean<ProcessBean>>>
    ) {
        execute({
            repository.queryFuzzyProcess(
                fuzzyName,
                ResponseCallbackFactory.callbackFor(livedata)
            )
        }, livedata)
    }

    /**
     * 查询显示的备注列表
     * 接口地址：/api/mes/pp/reportRemark/queryMyDisplayRemark
     *
     * @param useType 备注类型
     * @param livedata 结果回调，返回 ArrayList<ReportRemarkBean>
     */
    fun queryDisplayRemark(
        useType: Int,
        livedata: MutableLiveData<NetStateResponse<ArrayList<ReportRemarkBean>>>
    ) {
        // Same pattern as queryFuzzyProcess; only useType is forwarded to the repository.
        execute({
            repository.queryDisplayRemark(
                useType,
                ResponseCallbackFactory.callbackFor(livedata)
            )
        }, livedata)
    }
}
