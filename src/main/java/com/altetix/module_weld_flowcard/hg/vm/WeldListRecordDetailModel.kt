/*
 * Backs a weld record detail screen with one LiveData per repository call, so each operation's
 * outcome is observed apart from the others. Every method only forwards its arguments and its own
 * LiveData to a MireNexRepository method, built lazily on first use.
 */
package com.altetix.module_weld_flowcard.hg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.altetix.module_weld_flowcard.hg.models.WeldExamBean
import com.altetix.module_weld_flowcard.hg.models.WeldListRecordDetailBean
import com.altetix.module_weld_flowcard.hg.models.WelderNoBean

import app.mirenex.data.MireNexRepository

import java.util.ArrayList

class WeldListRecordDetailModel : ViewModel() {

    val detail = MutableLiveData<NetStateResponse<WeldListRecordDetailBean>>()

    val saveResult = MutableLiveData<NetStateResponse<String>>()
    val result = MutableLiveData<NetStateResponse<String>>()
    val statusResult = MutableLiveData<NetStateResponse<String>>()
    val deleteResult = MutableLiveData<NetStateResponse<String>>()
    val welderNos = MutableLiveData<NetStateResponse<ArrayList<WelderNoBean>>>()

    fun saveExam(weldExamBean: WeldExamBean) {
        repository.addRecord(weldExamBean, saveResult)
    }

    /**
     * Both id and checkDate go to checkRecord, and statusResult carries its answer.
     */
    fun queryStatus(id: String, checkDate: String) {
        repository.checkRecord(id, checkDate, statusResult)
    }

    /**
     * Goes to repository.deleteRecord and posts into result, not deleteResult.
     */
    fun queryResult(id: String) {
        repository.deleteRecord(id, result)
    }

    /**
     * Goes to repository.modifyRecord, and its outcome lands in deleteResult.
     */
    fun deleteExam(weldExamBean: WeldExamBean) {
        repository.modifyRecord(weldExamBean, deleteResult)
    }

    fun loadDetail(id: String) {
        repository.listRecord(id, detail)
    }

    private val repository by lazy { MireNexRepository() }
}
