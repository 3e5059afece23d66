/*
 * Callback with one method for each positive or negative dialog answer.
 */
package app.driver.callback

interface DialogCallback {
    fun onPositive()
    fun onNegative()
}
