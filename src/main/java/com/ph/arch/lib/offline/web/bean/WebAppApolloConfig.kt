/*
 * Wraps the package entry list; the list stays null when it is absent.
 */
package com.ph.arch.lib.offline.web.bean

import java.util.ArrayList

class WebAppApolloConfig {
    var list: ArrayList<OfflinePackageConfigData>? = null
}
