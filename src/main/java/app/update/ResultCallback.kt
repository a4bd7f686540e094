/*
 * Generic callback that hands one result value of type T to its receiver.
 */
package app.update

interface ResultCallback<T> {
    fun onResult(result: T)
}
