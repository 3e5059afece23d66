package app.functions

/**
 * Declares no invoke, so an instance can only be used as a plain Function.
 */
interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R>: Function<R> {
}
