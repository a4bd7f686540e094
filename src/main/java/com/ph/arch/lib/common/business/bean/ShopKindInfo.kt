package com.ph.arch.lib.common.business.bean

class ShopKindInfo {
    /**
     * Both fields start at -1, so an unset value can be told apart from any real type.
     */
    var shopKind = -1//门店类型    1新版门店 2老版门店
    var enableBase = -1//板块标识    -1老版门店才有 保持服务端一直   1 鲜选板块  2农批板块 3废品板块 4其他板块
}
