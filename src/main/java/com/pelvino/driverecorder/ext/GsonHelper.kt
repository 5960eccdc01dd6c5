/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON arrays into lists, giving back
 * an empty string or empty list instead of failing on null, blank or malformed input.
 */
package com.pelvino.driverecorder.ext

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelvino.driverecorder.utils.MLog
import java.lang.reflect.Type

object GsonHelper {
    private var gson = Gson()

    /**
     * 序列化成json字符串
     */
    fun serializedToJson(obj: Any?): String = obj?.let { gson.toJson(obj) }.orEmpty()

    /**
     * json字符串解析data(数组)
     */
    fun <T> jsonToBeanList(json: String?, tClass: Type): List<T> {
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                // tClass must describe the full list type, such as a TypeToken type, because the
                // result is returned as List<T>.
                return gson.fromJson(json, tClass)
            } catch (e: JsonSyntaxException) {
                MLog.logE("gson解析", "jsonToBeanList_2 Exception ===$e")
            }
        }
        return arrayListOf()
    }


}
