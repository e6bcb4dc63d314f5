package com.lzy.okgo

import com.google.gson.Gson
import com.lzy.okgo.request.PostRequest

/**
 * Client of the Kotlin screens for the no-car-carrier server (Host.noCarHost). The form is
 * collected here; encrypt() hands it to OkGo as one field, "encryptData": the form as JSON,
 * encrypted with EncryptUtil.
 */
class MyOkGo<T> private constructor(private val url: String) {

    private val params = LinkedHashMap<String, String>()

    /** A null value is not sent. */
    fun params(key: String, value: String?): MyOkGo<T> {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    fun params(key: String, value: Int): MyOkGo<T> = params(key, value.toString())

    /** The OkGo request carrying the encrypted form, ready for tag and execute. */
    fun encrypt(): PostRequest<T> =
            OkGo.post<T>(url).params("encryptData", EncryptUtil.encrypt(Gson().toJson(params)))

    companion object {
        /** A request whose type the callback given to execute decides. */
        @JvmStatic
        fun post(url: String): MyOkGo<Any?> = MyOkGo(url)

        @JvmStatic
        @JvmName("postAs")
        fun <T> post(url: String): MyOkGo<T> = MyOkGo(url)
    }
}
