package app.functions

/**
 * Fixed-arity function type, so a one-argument callback can be passed where a Function is
 * expected.
 */
fun interface OneArgFunction<P1, R>: Function<R> {

    operator fun invoke(arg1: P1): R
}
