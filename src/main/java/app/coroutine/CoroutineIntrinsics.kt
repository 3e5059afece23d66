package app.coroutine

/**
 * 提供对Kotlin协程内部标记（intrinsics）的访问。
 *
 */
object CoroutineIntrinsics {

    /**
     * 获取一个表示当前协程已被挂起的唯一、可共享的令牌。
     * Obtains a unique, sharable token that indicates the coroutine has been suspended.
     */
    @JvmStatic
    fun getCoroutineSuspended(): Any {
        // Suspending code returns this shared marker to signal suspension instead of a result.
        return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
    }
}
