/*
 * A bounded string queue where offering an element that is already present first removes the old
 * copy, so it moves to the tail: [a, b] then offer("a") gives [b, a]. A full queue rejects new
 * elements and returns false.
 */
package com.ph.main.utils

import java.util.concurrent.ArrayBlockingQueue

class UniqueStringQueue(private val capacity: Int) : ArrayBlockingQueue<String>(capacity) {

    fun containsString(item: String?): Boolean {
        return super.contains(item)
    }

    fun count(): Int {
        return super.size
    }


    fun removeItem(item: String?): Boolean {
        return super.remove(item)
    }

    override fun offer(element: String?): Boolean {
        if (contains(element)) {
            remove(element)
        }
        return super.offer(element)
    }
}
