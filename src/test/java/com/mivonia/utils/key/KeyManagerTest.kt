package com.mivonia.utils.key

import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class KeyManagerTest {

    private class Counter : KeyCallback {
        val accepted = AtomicInteger()
        val latch = CountDownLatch(1)
        override fun onKeyAccepted() { accepted.incrementAndGet(); latch.countDown() }
    }

    private fun listen(key: String, caseSensitive: Boolean = false, delayTimeout: Long = 3000L) = Counter().also {
        KeyManager.addListener(
            KeyElement.Builder().key(key).caseSensitive(caseSensitive).delayTimeout(delayTimeout)
                .acceptTimeout(50L).callback(it).build()
        )
    }

    /** Key-down events as a keyboard sends them, with shift held for capitals. */
    private fun type(text: String) = text.forEach { char ->
        val code = KeyEvent.keyCodeFromString("KEYCODE_${char.uppercaseChar()}")
        val meta = if (char.isUpperCase()) KeyEvent.META_SHIFT_ON else 0
        KeyManager.onNewKeyHit(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, code, 0, meta))
    }

    /** Waits out the accept timeout and returns how often the sequence was accepted. */
    private fun Counter.settle(): Int {
        latch.await(500, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
        return accepted.get()
    }

    @After
    fun tearDown() = KeyManager.clearListeners()

    @Test
    fun `typed sequence is accepted once`() {
        val admin = listen("1337")
        type("1337")
        assertEquals(1, admin.settle())
    }

    @Test
    fun `case, wrong keys and several listeners`() {
        val anyCase = listen("menu")
        val exactCase = listen("Menu", caseSensitive = true)
        val other = listen("exit")
        type("MEnu")
        assertEquals(1, anyCase.settle())
        assertEquals(0, exactCase.settle())
        type("mexMenu")
        assertEquals(1, exactCase.settle())
        assertEquals(0, other.settle())
    }

    @Test
    fun `pauses, trailing keys and removed listeners stop the match`() {
        val slow = listen("abc", delayTimeout = 100L)
        type("ab")
        Thread.sleep(300)
        type("c")
        assertEquals(0, slow.settle())

        val trailing = listen("xyz")
        type("xyzq")
        assertEquals(0, trailing.settle())

        val removed = Counter()
        val element = KeyElement.Builder().key("qq").acceptTimeout(50L).callback(removed).build()
        KeyManager.addListener(element)
        type("qq")
        KeyManager.removeListener(element)
        assertEquals(0, removed.settle())
    }
}
