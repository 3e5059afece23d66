package app.functions

/**
 * Declares no invoke, so an instance can only be used as a plain Function.
 */
interface NineArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, P9, R>: Function<R> {
}
