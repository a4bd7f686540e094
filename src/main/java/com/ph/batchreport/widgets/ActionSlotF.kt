/*
 * Declares an empty focus listener subclass, instantiable only inside this module.
 */
package com.ph.batchreport.widgets

import app.remark.focus.ClearZeroOnFocusListener

class ActionSlotF internal constructor() : ClearZeroOnFocusListener() {
}
