/*
 * Builds the column definitions for two report tables and hands out a default column scheme. Each
 * load call clears one list held by this singleton and refills it with new DynamicColumnBean
 * objects. Their header texts, codes, widths and visibility depend on flags in
 * AppConfig.factoryConfig and FeatureFlags. serialNumber is then set from 1 in list order. The
 * list returned is the object's own instance, so a later load call rewrites a list a caller may
 * still hold. Remark fields given as ReportRemarkBean entries are appended after the default
 * report columns, and their numbering continues from them.
 */
package app.report.columns

import com.ph.arch.lib.common.business.AppConfig
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.bean.ReportRemarkBean
import com.ph.lib.business.utils.FeatureFlags

object DynamicColumnProvider {
    /**
     * Cleared and refilled on every loadDetailColumns call, then returned as is, so every caller
     * shares this one list.
     */
    private val detailColumns = ArrayList<DynamicColumnBean>()
    private val reportColumns = ArrayList<DynamicColumnBean>()
    /**
     * pendingColumns and selectedColumns are handed out by their getters as the live lists, so any
     * change a caller makes is seen by every other caller.
     */
    private val pendingColumns = ArrayList<DynamicColumnBean>()
    private val selectedColumns = ArrayList<DynamicColumnBean>()

    /**
     * Fills reportColumns in display order, with widths kept as strings. The result is 18 columns,
     * or 20 when scrap is split by process and material. Serial numbers are not set here;
     * loadReportColumns assigns them afterwards.
     */
    private fun buildDefaultColumns() {
        reportColumns.clear()
        val column1 = DynamicColumnBean()
        column1.defaultName = "流转卡编号"
        column1.code="cardNo"
        column1.width="280"
        reportColumns.add(column1)
        val column2 = DynamicColumnBean()
        column2.defaultName = "工序号"
        column2.code="processNo"
        column2.width="90"
        reportColumns.add(column2)
        val column3= DynamicColumnBean()
        column3.defaultName = "产品编码"
        column3.code="materialCode"
        column3.width="300"
        reportColumns.add(column3)
        val column4= DynamicColumnBean()
        column4.defaultName ="产品名称"
        column4.code="materialName"
        column4.width="300"
        reportColumns.add(column4)
        val column5= DynamicColumnBean()
        column5.defaultName = "产品规格"
        column5.code="materialSpec"
        column5.width="300"
        reportColumns.add(column5)
        val column6= DynamicColumnBean()
        column6.defaultName = "完工数量"
        column6.code="finishQty"
        column6.width="160"
        reportColumns.add(column6)

        // With the split enabled, three scrap columns (scrapQtyWork, scrapQtyMaterial,
        // scrapQtyOther) replace the single scrapQty column. Every later column, such as
        // reworkQty, therefore moves two places further on.
        if (AppConfig.factoryConfig.isScrapByProcessAndMaterial) {
            val column7_1 = DynamicColumnBean()
            column7_1.defaultName="工废数量"
            column7_1.code="scrapQtyWork"
            column7_1.width="160"
            reportColumns.add(column7_1)

            val column7_2 = DynamicColumnBean()
            column7_2.defaultName="料废数量"
            column7_2.code="scrapQtyMaterial"
            column7_2.width="160"
            reportColumns.add(column7_2)

            val column7_3 = DynamicColumnBean()
            column7_3.defaultName="其他废数量"
            column7_3.code="scrapQtyOther"
            column7_3.width="180"
            reportColumns.add(column7_3)
        } else {
            val column7 = DynamicColumnBean()
            column7.defaultName="报废数量"
            column7.code="scrapQty"
            column7.width="160"
            reportColumns.add(column7)
        }

        val column8= DynamicColumnBean()
        column8.defaultName ="返工数量"
        column8.code="reworkQty"
        column8.width="160"
        reportColumns.add(column8)

        val column9= DynamicColumnBean()
        column9.defaultName = "完工时间"
        column9.code="endDate"
        column9.width="300"
        reportColumns.add(column9)

        val column10= DynamicColumnBean()
        column10.defaultName = "生产批号"
        column10.code="batchNo"
        column10.width="180"
        reportColumns.add(column10)

        val column11= DynamicColumnBean()
        column11.defaultName = "预留批次号"
        column11.code="prepBatchNo"
        column11.width="300"
        reportColumns.add(column11)

        val column12= DynamicColumnBean()
        column12.defaultName = "工序名称"
        column12.code="processName"
        column12.width="180"
        reportColumns.add(column12)

        val column13= DynamicColumnBean()
        column13.defaultName = "人员"
        column13.code="personName"
        column13.width="180"
        reportColumns.add(column13)

        val column14= DynamicColumnBean()
        column14.defaultName = "设备"
        column14.code="deviceName"
        column14.width="300"
        reportColumns.add(column14)

        // The deviceName column stays in the list either way; only its showFlag follows the
        // equipment setting.
        if(AppConfig.factoryConfig.isEnabledEquipment){
            column14.showFlag="YES"
        }else{
            column14.showFlag="NO"
        }

        val column15= DynamicColumnBean()
        column15.defaultName = "班组(班组成员)"
        column15.code="teamName"
        column15.width="360"
        reportColumns.add(column15)

        val column16= DynamicColumnBean()
        column16.defaultName = "班组版本"
        column16.code="version"
        column16.width="180"
        reportColumns.add(column16)

        val column17= DynamicColumnBean()
        column17.defaultName = "报工维度"
        column17.code="dimension"
        column17.width="180"
        reportColumns.add(column17)

        val column18= DynamicColumnBean()
        column18.defaultName = "备注"
        column18.code="remark"
        column18.width="300"
        reportColumns.add(column18)
    }

    /**
     * @param position 0：追加工序号、车间、产线列；1：字号12，追加销售订单号、序列号列
     */
    private fun buildDetailColumns(position: Int) {
        // position 0 inserts processNo, shopfloorName and productLineName between prepBatchNo and
        // deviceName. position 1 sets textSize 12 on every column it builds and appends
        // saleOrderBillNo and serialNoPre after deviceName. Any other value gets neither. Without
        // the create-date flag this yields 14, 13 or 11 columns.
        detailColumns.clear()
        val column1 = DynamicColumnBean()
        column1.defaultName = "流转卡编号"
        column1.code="cardNo"
        column1.width="280"
        if(position==1){
            column1.textSize=12
        }
        detailColumns.add(column1)
        val column2 = DynamicColumnBean()

        // The code stays productionQty in both cases; only the header text changes with
        // isEnablePpFinishControl.
        if (AppConfig.factoryConfig.isEnablePpFinishControl) {
            column2.defaultName="待生产数量"
        } else {
            column2.defaultName="完工数量"
        }
        column2.code="productionQty"
        column2.width="160"
        if(position==1){
            column2.textSize=12
        }
        detailColumns.add(column2)
        val column3 = DynamicColumnBean()
        column3.defaultName = "开工时间"
        column3.code="planStartDate"
        column3.width="160"
        if(position==1){
            column3.textSize=12
        }
        detailColumns.add(column3)
        val column4= DynamicColumnBean()
        column4.defaultName = "产品编码"
        column4.code="materialCode"
        column4.width="300"
        if(position==1){
            column4.textSize=12
        }
        detailColumns.add(column4)
        val column5= DynamicColumnBean()
        column5.defaultName = "产品名称"
        column5.code="materialName"
        column5.width="300"
        if(position==1){
            column5.textSize=12
        }
        detailColumns.add(column5)
        val column6= DynamicColumnBean()
        column6.defaultName = "产品规格"
        column6.code="materialSpec"
        column6.width="300"
        if(position==1){
            column6.textSize=12
        }
        detailColumns.add(column6)
        val column7= DynamicColumnBean()
        column7.defaultName = "流转卡数/完工数"
        column7.code="qty"
        column7.width="160"
        if(position==1){
            column7.textSize=12
        }
        detailColumns.add(column7)
        val column8= DynamicColumnBean()
        column8.defaultName = "来源订单号"
        column8.code="workOrderBillNo"
        column8.width="300"
        if(position==1){
            column8.textSize=12
        }
        detailColumns.add(column8)
        val column9= DynamicColumnBean()
        column9.defaultName = "生产批号"
        column9.code="batchNo"
        column9.width="180"
        if(position==1){
            column9.textSize=12
        }
        detailColumns.add(column9)
        val column10= DynamicColumnBean()
        column10.defaultName = "预留批次号"
        column10.code="prepBatchNo"
        column10.width="300"
        if(position==1){
            column10.textSize=12
        }
        detailColumns.add(column10)
        if(position==0){
            // These three columns never get a textSize, since they are only built when position is
            // 0.
            val column11= DynamicColumnBean()
            column11.defaultName = "工序号"
            column11.code="processNo"
            column11.width="90"
            detailColumns.add(column11)

            val column12= DynamicColumnBean()
            column12.defaultName = "车间"
            column12.code="shopfloorName"
            column12.width="160"
            detailColumns.add(column12)

            val column13= DynamicColumnBean()
            column13.defaultName = "产线"
            column13.code="productLineName"
            column13.width="160"
            detailColumns.add(column13)
        }

        val column14= DynamicColumnBean()
        column14.defaultName = "设备"
        column14.code="deviceName"
        column14.width="300"
        if(position==1){
            column14.textSize=12
        }
        // As in the report columns, deviceName is always added and only its showFlag depends on
        // isEnabledEquipment.
        if(AppConfig.factoryConfig.isEnabledEquipment){
            column14.showFlag="YES"
        }else{
            column14.showFlag="NO"
        }
        detailColumns.add(column14)

        if(position==1){
            val column15= DynamicColumnBean()
            column15.defaultName = "销售订单号"
            column15.code="saleOrderBillNo"
            column15.width="300"
            if(position==1){
                column15.textSize=12
            }
            detailColumns.add(column15)
        }
        if(position==1){
            val column16= DynamicColumnBean()
            column16.defaultName = "序列号"
            column16.code="serialNoPre"
            column16.width="300"
            if(position==1){
                column16.textSize=12
            }
            detailColumns.add(column16)
        }

        // The gmtCreate column always comes last when FeatureFlags.isShowCreateDate() is true,
        // whatever the position.
        if (FeatureFlags.isShowCreateDate()) {
            val column16= DynamicColumnBean()
            column16.defaultName = "流转卡创建日期"
            column16.code="gmtCreate"
            column16.width="220"
            if(position==1){
                column16.textSize=12
            }
            detailColumns.add(column16)
        }

    }

    /**
     * @param arrayList 备注字段
     */
    private fun appendRemarkColumns(arrayList: ArrayList<ReportRemarkBean>){
        // The counter starts at the current list size, so remark serial numbers continue after the
        // defaults. For example, 18 default columns give remarks 19, 20 and so on. Each remark
        // gets width 300, and an empty string stands in for a null name or code.
        var count=reportColumns.size
        for(each in arrayList){
            val remarkColumns = DynamicColumnBean()
            remarkColumns.defaultName =each?.reportRemarkName ?: ""
            //按数据类型设置编码
            if(each.dataType== 4){
                remarkColumns.code =each.reportRemarkCode ?: ""
            }else{
                remarkColumns.code =each.reportRemarkCode ?: ""
            }
            remarkColumns.width="300"
            remarkColumns.serialNumber=++count
            reportColumns.add(remarkColumns)
        }
    }

    /**
     * @Note 加载默认报工的列
     * arrayList：备注字段
     */
    fun loadReportColumns(arrayList:ArrayList<ReportRemarkBean>?=null):ArrayList<DynamicColumnBean>{
        // The columns are rebuilt first, then numbered 1..N, and only then are remarks appended,
        // so remark numbers follow the defaults. A null or empty list returns just the default
        // columns.
        buildDefaultColumns()
        var count=1
        for(each in reportColumns){
            each.serialNumber=count++
        }
        if(arrayList!=null){
            appendRemarkColumns(arrayList)
        }
        return reportColumns
    }

    /**
     * Returns the live list rather than a copy.
     */
    fun getPendingColumns()=pendingColumns

    fun getSelectedColumns()=selectedColumns

    /**
     * @Note 加载默认的列数据
     * @param position 0：追加工序号、车间、产线列；1：字号12，追加销售订单号、序列号列
     */
    fun loadDetailColumns(position: Int = 0): ArrayList<DynamicColumnBean> {
            // Example: position 1 with the create-date flag off gives serials 1..13, with
            // deviceName 11, saleOrderBillNo 12 and serialNoPre 13.
            buildDetailColumns(position)
            var count=1
            for(each in detailColumns){
                each.serialNumber=count++
            }
        return detailColumns
    }

    fun createDefaultScheme():DynamicColumnSchemeBean{
        // A new bean on each call, with the same string used for both id and name, applySystemFlag
        // "YES" and position 1.
        val schemeBean = DynamicColumnSchemeBean()
        schemeBean.name = "系统默认方案"
        schemeBean.id = "系统默认方案"
        schemeBean.applySystemFlag = "YES"
        schemeBean.position=1
        return schemeBean
    }
}
