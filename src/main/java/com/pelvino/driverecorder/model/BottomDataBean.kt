package com.pelvino.driverecorder.model

/**
 * @describe 描述 ： 底部弹出的数据列表
 */
class BottomDataBean(val title: String, var isSel: Boolean)
