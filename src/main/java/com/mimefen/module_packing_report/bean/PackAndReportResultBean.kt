package com.mimefen.module_packing_report.bean

/**
 *  description : 装箱工位单上传结果接收
 */
class PackAndReportResultBean {
    //状态	整型	1=成功;0=失败
    var state: Int = 0

    //信息	字符串	message
    var msg: String = ""

    //结果集
    var list = ArrayList<PackAndReportFlowCardResultBean>()

    //条码号集合
    var boxIds = ArrayList<String>()

}
