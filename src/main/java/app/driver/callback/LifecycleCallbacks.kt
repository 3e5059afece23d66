/*
 * Listener with one method each for start, stop, pause and resume.
 */
package app.driver.callback

interface LifecycleCallbacks {
    fun onStart()

    fun onStop()

    fun onPause()

    fun onResume()

}
