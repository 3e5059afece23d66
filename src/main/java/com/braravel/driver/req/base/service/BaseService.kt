package com.braravel.driver.req.base.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import app.net.ResponseHandler
import app.net.callback.JsonResponseHandler
import app.net.callback.NetResponseCallback
import com.braravel.driver.req.wrap.INetResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.JsonUtils
import http.HttpClient
import net.CommonParams
import okhttp3.Call
import permission.PermissionChecker
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A request to the app's server: a form POST of [buildPostParam] to [getUrl], whose JSON body is
 * parsed into the response model T (the type argument the subclass gives). The callback runs on
 * the main thread with the parsed response and 200, or with null and -1 when the request failed,
 * the status was not 200 or the body could not be parsed. After [cancel] no callback comes.
 */
abstract class BaseService<T : INetResponse>(private val context: Context) : INetService<T>, ResponseHandler<T> {

    private val listeners = CopyOnWriteArrayList<NetResponseCallback<T>>()
    private var call: Call? = null
    private var responseHandler: JsonResponseHandler<T>? = null

    @Volatile
    private var canceled = false

    private var lastInfo = ""

    /** The response model class, the type argument given to BaseService by the subclass chain. */
    private val responseClass: Class<T> by lazy { responseClassOf(javaClass, BaseService::class.java) }

    abstract fun getUrl(): String

    /**
     * The common parameters, with the session token; subclasses add their own on top.
     */
    open fun buildPostParam(): HashMap<String, String> = CommonParams.commonParams(true)

    fun getContext(): Context = context

    override val info: String
        get() = lastInfo

    override fun request(callback: NetResponseCallback<T>) {
        canceled = false
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
        val url = getUrl()
        val params = buildPostParam()
        lastInfo = "$url $params"
        val handler = JsonResponseHandler(this)
        // Parsing runs on the network thread; JsonResponseHandler posts the result to the main
        // thread itself.
        handler.setSynchronous(true)
        responseHandler = handler
        call = HttpClient.getInstance().post(url, params, handler)
    }

    override fun cancel() {
        canceled = true
        call?.cancel()
        responseHandler?.cancelPendingMessages()
    }

    override fun isCanceled(): Boolean = canceled

    override fun removeListener(callback: NetResponseCallback<T>) {
        listeners.remove(callback)
    }

    // ───────────── app.net.ResponseHandler: called by JsonResponseHandler ─────────────

    override fun parseResponse(data: String?): T? = JsonUtils.fromJson(data, responseClass)

    /**
     * The failure path of JsonResponseHandler: no response model.
     */
    override fun onFailure() {
        deliver(null, -1)
    }

    override fun onSuccess(response: T) {
        deliver(response, 200)
    }

    private fun deliver(response: T?, statusCode: Int) {
        if (canceled) return
        val targets = listeners.toList()
        listeners.clear()
        targets.forEach { it.onResponse(this, response, statusCode) }
    }

    // ───────────── device state parameters: "1" on, "2" off ─────────────

    /** Mock location in use. */
    protected fun mockGpsSwitchState(): String = if (PermissionChecker.isMockGpsOn(context)) "1" else "2"

    /** The system location switch. */
    protected fun systemGpsSwitchState(): String {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return if (manager != null && manager.isLocationEnabled) "1" else "2"
    }

    /** The app's precise location permission. */
    protected fun gpsPermissionState(): String =
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) "1" else "2"

    /** High accuracy: both the GPS and the network location providers are on. */
    protected fun highAccuracySwitchState(): String {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return "2"
        return if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) "1" else "2"
    }
}

/**
 * The class that [cls] gives as the first type argument of the generic [base] class, following
 * type variables through the classes in between.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> responseClassOf(cls: Class<*>, base: Class<*>): Class<T> {
    val bindings = HashMap<TypeVariable<*>, Type>()
    var current: Class<*> = cls
    while (current != Any::class.java) {
        val superType = current.genericSuperclass
        val superClass = current.superclass
        if (superType is ParameterizedType) {
            superClass.typeParameters.forEachIndexed { i, variable ->
                val arg = superType.actualTypeArguments[i]
                bindings[variable] = if (arg is TypeVariable<*>) bindings[arg] ?: arg else arg
            }
        }
        if (superClass == base) {
            return when (val type = bindings[base.typeParameters[0]]) {
                is Class<*> -> type as Class<T>
                is ParameterizedType -> type.rawType as Class<T>
                else -> error("${cls.name} gives ${base.simpleName} no response class")
            }
        }
        current = superClass
    }
    error("${cls.name} does not extend ${base.simpleName}")
}
