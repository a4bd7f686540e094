/*
 * Holds the rework bean and list chosen on the operation screen, loads a bean's rework progress,
 * and submits a rework confirmation. submitRework first runs validateRequest, which shows the
 * first problem as a toast and stops. Only when validation passes does it build the JSON body and
 * pass it to the repository with detailLiveData. setReworkBean must be called before submitting,
 * because validation rejects a null bean and checks quantities against its reworkQty.
 */
package com.ph.rework.ui.main

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.lib.business.utils.FeatureFlags
import com.ph.rework.repository.ReworkRepository
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean

import app.toast.ToastHelper
import app.remark.json.RemarkJsonBuilder

import java.math.BigDecimal

import org.json.JSONObject

class ReworkOperationViewModel : ViewModel() {

    /**
     * Used only as the quantity limit in validation. The submitted ids come from
     * requestBean.flowCardData instead.
     */
    private var reworkBean: ReworkBean? = null
    private var reworkList: ArrayList<ReworkBean>? = null
    private var listLiveData = MutableLiveData<NetStateResponse<PHArrayListRespBean<ReworkBean>>>()
    private var detailLiveData = MutableLiveData<NetStateResponse<ReworkBean>>()

    private val repositoryHolder by lazy { ReworkRepository() }

    fun getReworkBean(): ReworkBean? {
        return reworkBean
    }

    fun setReworkBean(reworkBean: ReworkBean?) {
        this.reworkBean = reworkBean
    }

    fun getReworkList(): ArrayList<ReworkBean>? {
        return reworkList
    }

    fun setReworkList(reworkList: ArrayList<ReworkBean>?) {
        this.reworkList = reworkList
    }

    fun getListLiveData(): MutableLiveData<NetStateResponse<PHArrayListRespBean<ReworkBean>>> {
        return listLiveData
    }

    fun getDetailLiveData(): MutableLiveData<NetStateResponse<ReworkBean>> {
        return detailLiveData
    }

    /**
     * Progress results go to listLiveData, not detailLiveData. detailLiveData only receives
     * confirmRework results.
     */
    fun loadDetail(bean: ReworkBean) {
        val id = bean.id
        repository.queryReworkProgress(id, listLiveData)
    }

    fun submitRework(requestBean: ReworkRequestBean, context: Context) {
        if (validateRequest(requestBean, context)) {
            val processBean = AppConfig.processInfo
            // Unlike the record edit body, flowCardId here is flowCardData.id and finishQty is
            // always 0. Null values make org.json drop their keys.
            val jsonObject = JSONObject()
                .put("aio", requestBean.aioType)
                .put("cardNo", requestBean.flowCardData?.cardNo)
                .put("flowCardId", requestBean.flowCardData?.id)
                .put("processId", processBean?.id)
                .put("processNo", requestBean.flowCardData?.processNo)
                .put("flowCardProgressId", requestBean.flowCardData?.flowCardProgressId)
                .put("techrouteDetailId", requestBean.flowCardData?.techrouteDetailId)
                .put("sourceCardId", requestBean.flowCardData?.id)
                .put("sourceFlowCardProgressId", requestBean.flowCardData?.flowCardProgressId)
                .put("finishQty", 0)
                .put("reworkFinishQty", requestBean.reworkFinishQty)
                .put("workOrderId", requestBean.flowCardData?.workOrderId)
                .put("endDateTime", requestBean.finishTime)
                .put("teamId", requestBean.teamId)
            // In split mode three scrap keys replace the single reworkScrapQty, matching the
            // fields validateRequest required.
            if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
                jsonObject.put("reworkScrapQtyWork", requestBean.reworkScrapQtyByProcess)
                jsonObject.put("reworkScrapQtyMaterial", requestBean.reworkScrapQtyByMaterial)
                jsonObject.put("reworkScrapQtyOther", requestBean.reworkScrapQtyByOthers)
            } else {
                jsonObject.put("reworkScrapQty", requestBean.reworkScrapQty)
            }

            if (AppConfig.factoryConfig.isEnabledEquipment) {
                jsonObject.put("deviceId", requestBean.equipmentBean?.deviceId)
            }

            // 报工备注
            if (FeatureFlags.instance.isRemarkReportEnabled()) {
                jsonObject.put(
                    "reportRemarkList",
                    RemarkJsonBuilder.toRemarkJsonArray(requestBean.remarkList)
                )
            }

            repository.confirmRework(jsonObject, detailLiveData)
        }
    }

    /**
     * Checks run in a fixed order: bean present, then finish quantity, then scrap fields for the
     * current mode, then the total. TextUtils.isEmpty treats both null and "" as missing.
     */
    private fun validateRequest(requestBean: ReworkRequestBean, context: Context): Boolean {
        if (reworkBean == null) {
        ToastHelper.showMessage(
            context,
            "工序\"值\"的返工来源工序\"值\"不允许为空。"
        )
        return false
        }
        if (TextUtils.isEmpty(requestBean.reworkFinishQty)) {
            ToastHelper.showMessage(context, "请输入合格数量")
            return false
        }

        val ss = AppConfig.factoryConfig
        if (ss.isScrapByProcessAndMaterial) {
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByProcess)) {
                ToastHelper.showMessage(context, "请输入工废数量")
                return false
            }
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByMaterial)) {
                ToastHelper.showMessage(context, "请输入料废数量")
                return false
            }
            if (TextUtils.isEmpty(requestBean.reworkScrapQtyByOthers)) {
                ToastHelper.showMessage(context, "请输入其他废数量")
                return false
            }
        } else {
            if (TextUtils.isEmpty(requestBean.reworkScrapQty)) {
                ToastHelper.showMessage(context, "请输入报废数量")
                return false
            }
        }
        // The finish and scrap amounts are summed and compared with reworkQty. With reworkQty 10,
        // 7 + 3 passes because equality is allowed, while 8 + 3 = 11 is rejected. compareTo
        // ignores scale, so 10.0 equals 10.
        if (requestBean.getFinishQtyBigDecimal().add(requestBean.getScrapQtyBigDecimal())
                .compareTo(BigDecimal(reworkBean?.reworkQty)) > 0
        ) {
            ToastHelper.showMessage(context, "合格数量加报废数量不能超过返工数量")
            return false
        }
        return true
    }

    private val repository: ReworkRepository
        get() = repositoryHolder
}
