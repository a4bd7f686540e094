/*
 * Carries an item's old and new positions together with its typed data.
 */
package com.ph.arch.lib.common.business.bean

data class AdapterDelegateCallBackData<T>(var oldPosition: Int, var newPosition: Int, var data: T) {


}
