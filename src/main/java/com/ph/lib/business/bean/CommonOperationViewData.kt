/*
 * Pairs a View with a span count that defaults to 1.
 */
package com.ph.lib.business.bean

import android.view.View

data class CommonOperationViewData(var view: View, var span: Int = 1)
