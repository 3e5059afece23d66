package listener

/**
 * A page that lays its content under the status bar (immersive) says so here.
 */
interface ImmersiveCapable {
    /**
     * True when the page draws its content under the status bar.
     */
    fun isImmersive(): Boolean
}
