package com.pelvino.driverecorder.ext

/**
 * @param lastTime 上一次的时间戳
 * @param outTime 超时时间，单位秒
 */
fun computeTimeDifference(lastTime: Long, outTime: Long): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    val diff = currentTimeMillis - lastTime
    // Integer division truncates. Example: 2999 ms elapsed with outTime 3 gives 2 s, so false.
    return diff / 1000 >= outTime
}
