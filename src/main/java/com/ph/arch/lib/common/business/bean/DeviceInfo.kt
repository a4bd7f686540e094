/*
 * Describes the device through string details and Int flags; isPad and hasSim default to 1, the
 * other flags to 0, and deviceType to 4.
 */
package com.ph.arch.lib.common.business.bean

class DeviceInfo {
     var newDeviceId: String? = null
     var channel: String? = null
     var version: String? = null
     var operationSystem: String? = null
     var systemVersion: String? = null
     var deviceName: String? = null
     var deviceModel: String? = null
     var deviceBrand: String? = null
     var productType: Int? = null
     var event: String? = null
     var deviceType: Int = 4
     var isTv: Int = 0
     var isPad: Int = 1
     var isSimulator: Int = 0
     var isRoot: Int = 0
     var network: String? = null
     /**
      * dpi and productType stay null until set, unlike the defaulted Int flags.
      */
     var dpi: Int? = null
     var screenSize: String? = null
     var hasSim: Int = 1
}
