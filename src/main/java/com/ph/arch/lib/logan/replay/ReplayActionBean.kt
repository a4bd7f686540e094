package com.ph.arch.lib.logan.replay

import java.util.ArrayList

class ReplayActionBean {

    var environment: String = "" //环境
    /**
     * This is a list of IDs, not a single one, and it stays null unless the three-argument
     * constructor sets it.
     */
    var viewId: ArrayList<String>? = null    //View ID，同一个页面，这个id是唯一的
    var activity: String? = null    //activity 名称 （兼容），  任务栈位栈顶的 Activity
    var fragmentTag: String? = null    //fragment 名称 （兼容）
    var x: Int? = 0  //点击事件的坐标x
    var y: Int? = 0  //点击事件的坐标y
    var spmId: String? = null    //点击事件的spmId
    var position: Int? = -1  //滚动位置 position
    var code: Int? = null   //滚动结果 code
    var uuid: String? = null      //用户uuid
    /**
     * Both constructors keep the default of -1 here. Only the action-only constructor clears the
     * other defaulted fields.
     */
    var seq: Int = -1 //序列，倒着查几个序列
    var value: String? = null    //input计算后的value
    var pre: ArrayList<String>? = null   //input计算后的待处理的数据
    var deviceType: String? = null    //设备类别 (格式：platform_brand_model_sdkVersion   example: xiaomi_xiaomi_mix2s_27) , platform ：操作系统 android 或  ios, brand： 制造商，model ： 机型，sdkVersion ：sdk 版本

    var replayFlag: Boolean? = false // 回放标识,判断是否跳回到指定page，默认为false

    var action: String? = null //埋点的：click longClick scroll input 等

    var ip: String? = null      //用户ip

    var fresh: Boolean? = false //用户埋点事件，第一次输入框焦点键盘事件为true，弹出键盘事件为false

    var imeAction: Int? = -1  //系统键盘，完成按钮输入

    var timestamp: Long? = 0 //时间戳，刷新的时间戳才有

    var serviceDate: Long? = 0 //服务器时间，唯一id的用

    var extra: String? = null // 埋点事件里面api需要解析的额外内容

    var reqPath: String? = null // 埋点事件里面api的请求接口地址

    var reqUserActionId: String? = null // 埋点事件里面api的请求接口的traceId

    var eventId: String? = null

    var deviceId: String? = null //androidId

    var personId: String? = null// 股东Id

    var personName: String? = null   // 股东名称

    var tenantId: String? = null  //租户Id

    var backendTraceId: String? = null //服务端应答返回的TraceId

    var responseBody: String? = null //服务端应答

    var token: String? = null

    var apiRequestServiceDate: Long? = null  //请求余的服务器时间

    var sdkVersion: String? = null  //sdk版本号

    var mainVersion: String? = null  //主App版本号

    var phoneNo: String? = null  //登陆者手机号

    var shopId: String? = null  //店铺Id

    var shopName: String? = null  //店铺名称


    //类型
    var logType: String? = null

    var viewType: String? = null

    //-----------------调用原始method---------------------
    var proxyClassName: String? = null
    var proxyMethodName: String? = null
    /**
     * This is the types list for proxyParams.
     */
    var proxyParamsType: ArrayList<String>? = null
    var proxyParams: ArrayList<String>? = null
    //-----------------调用原始method---------------------

    var featureItem: String? = null // 启动app功能

    var transformIntent: String? = null // 页面跳转记录

    /**
     * Every other field keeps its declared default, for example x and y at 0, position at -1 and
     * replayFlag at false.
     */
    constructor(
        activity: String,
        viewId: ArrayList<String>,
        action: String
    ) {
        this.activity = activity
        this.viewId = viewId
        this.action = action
    }

    /**
     * This clears the defaulted fields to null, so values such as x = 0, position = -1 or fresh =
     * false are not recorded for events that never set them. The fields seq, environment, code and
     * the rest are left as declared, so seq stays -1 and environment stays empty.
     */
    constructor(action: String) {
        this.fresh = null
        this.imeAction = null
        this.position = null
        this.x = null
        this.y = null
        this.activity = null
        this.viewId = null
        this.replayFlag = null
        this.ip = null
        this.serviceDate = null
        this.timestamp = null
        this.action = action
    }


}
