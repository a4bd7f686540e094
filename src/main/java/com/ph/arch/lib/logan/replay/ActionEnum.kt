/*
 * Enumerates action kinds such as click, scroll, input, touch and api, written in lowercase.
 */
package com.ph.arch.lib.logan.replay

enum class ActionEnum {
    click, longClick, scroll, input, fresh, sysIme,proxy,touch, api
}
