package app.functions

/**
 * Three-argument form of the same callback contract as OneArgFunction.
 */
interface ThreeArgFunction<P1, P2, P3, R>: Function<R> {

    operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
