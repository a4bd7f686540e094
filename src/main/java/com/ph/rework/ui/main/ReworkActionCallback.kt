/*
 * Lets a screen ask its host to reload its data or to submit a filled-in rework request.
 */
package com.ph.rework.ui.main

import com.ph.rework.models.ReworkRequestBean

interface ReworkActionCallback {

    fun onRefresh()

    fun onSubmit(requestBean: ReworkRequestBean)
}
