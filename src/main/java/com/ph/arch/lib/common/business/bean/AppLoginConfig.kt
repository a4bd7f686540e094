/*
 * Holds a single login flag, stored as an Int rather than a Boolean.
 */
package com.ph.arch.lib.common.business.bean

class AppLoginConfig {
     var enableLastFourEntry = 1 //1为展示密码输入入口；0为隐藏密码输入入口
}
