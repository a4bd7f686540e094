package com.ph.batchreport.ui.main

import com.google.gson.reflect.TypeToken
import com.ph.lib.business.bean.RemarkBean

/**
 * Type token for a list of remarks.
 */
internal class RemarkListType : TypeToken<ArrayList<RemarkBean>>()
