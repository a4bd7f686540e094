/*
 * Immutable pair of a recipient's name and id, both nullable.
 */
package com.altetix.module_heat_treatment.hg.models

data class PersonBean (val recipientName :String?, val recipientId :String?)
