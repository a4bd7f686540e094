/*
 * A distinct subtype of ClearZeroOnFocusListener that inherits its behaviour unchanged.
 */
package com.ph.batchreport.widgets

import app.remark.focus.ClearZeroOnFocusListener

class OperationKindB internal constructor() : ClearZeroOnFocusListener()
