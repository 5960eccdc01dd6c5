package com.pelvino.driverecorder.ble

object CacheUtils {
    private val map = HashMap<String, Any>(DEFAULT_CAPACITY) //缓存信息集合
    private const val DEFAULT_CAPACITY = 1024
    private const val MAX_CAPACITY = 10000

    /**
     * 清空缓存
     */
    fun clearAll() {
        if (!map.isNotEmpty()) {
            return
        }
        map.clear()
    }

    /**
     * 添加缓存
     *
     * @param key key
     * @param obj value
     */
    fun put(key: String, obj: Any) {
        // At MAX_CAPACITY entries the value is dropped without notice, even when it would only
        // replace the value of a key already stored.
        if (checkCapacity()) {
            map[key] = obj
        }
    }

    //最大容量限制
    private fun checkCapacity(): Boolean {
        return map.size < MAX_CAPACITY
    }

    /**
     * 移除指定的缓存
     *
     * @param key key
     */
    fun remove(key: String) {
        map.remove(key)
    }
    /**
     * 获取
     *
     * @param key key
     * @return value
     */
    operator fun get(key: String): Any? {
        // Null means the key is absent, since put only accepts non-null values.
        return map[key]
    }

    /**
     * 是否存在指定缓存
     *
     * @param key key
     * @return boolean
     */
    fun isContain(key: String): Boolean {
        return if (map.isEmpty()) {
            false
        } else map.containsKey(key)
    }
}
