/*
 * Drives the printer manager from getInstance() under Robolectric. One test connects to the
 * printer whose address is saved in shared preferences and checks that a label's bytes reach the
 * Bluetooth socket unchanged. The other feeds connection-state broadcasts straight to
 * BluetoothStateReceiver and checks which of them change printerState. Both tests use the same
 * manager instance and the slot array from DeviceConnFactoryManager, so state left by one test can
 * reach the other.
 */
package com.ph.integrated.lib_printer.printer

import android.content.Intent
import android.os.Looper
import com.ph.integrated.lib_printer.receiver.BluetoothStateReceiver
import com.ph.integrated.lib_printer.utils.SharedPrefUtil
import com.tools.command.LabelCommand
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothSocket

@RunWith(RobolectricTestRunner::class)
class PrinterManagerTest {

    private val printer = PrinterManager.getInstance()

    @Test
    fun connectsToTheSavedPrinterAndSendsItTheLabel() {
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] = null // an earlier test's printer stays in the slot
        printer.init(RuntimeEnvironment.getApplication())
        printer.registerBroadcast()
        // The address is saved before connectPrinter is called, so the connect has a saved printer
        // to use.
        SharedPrefUtil.saveData("printer_mac", "00:11:22:33:44:55")

        printer.connectPrinter()
        // The connect finishes off the test thread, so this loop gives it up to 100 rounds. Each
        // round idles the main looper to run posted work and stops once the state is CONNECTED;
        // otherwise it sleeps 20 ms, about two seconds in all before the assert.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (printer.printerState == PrinterManager.PrintState.CONNECTED) break
            Thread.sleep(20)
        }
        assertEquals(PrinterManager.PrintState.CONNECTED, printer.printerState)

        val label = LabelCommand().apply {
            addSize(100, 50)
            addCls()
            addText(35, 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "日期：2024-05-06")
            addPrint(1)
        }.command
        printer.print(label)

        // what reached the printer's Bluetooth socket
        val manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0]
        // The socket field is private, so reflection reads it from the slot-0 manager.
        // Robolectric's shadow of that socket keeps everything written to it in outputStreamSink.
        val socket = DeviceConnFactoryManager::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(manager)
        val sink = Shadow.extract<ShadowBluetoothSocket>(socket).outputStreamSink
        // Reading exactly label.size bytes from the sink and comparing them with the label shows
        // the command went out whole and in order.
        assertArrayEquals(label.toByteArray(), ByteArray(label.size).also { sink.read(it) })
        // Unregistered at the end so the receiver registered above does not stay registered after
        // this test.
        printer.unregisterBroadcast()
    }

    @Test
    fun onlyADisconnectOfItsOwnSlotDisconnects() {
        val app = RuntimeEnvironment.getApplication()
        // Builds the broadcast the receiver handles: a state code plus the id of the slot it is
        // about.
        fun state(code: Int, id: Int) = Intent("action_connect_state").putExtra("state", code).putExtra("id", id)
        printer.setPrintState(PrinterManager.PrintState.CONNECTED)

        // Code 144 for slot 1 leaves CONNECTED alone, while the same code for slot 0 sets
        // DISCONNECT. The receiver therefore reacts only to the slot the printer uses.
        BluetoothStateReceiver().onReceive(app, state(144, 1))
        assertEquals(PrinterManager.PrintState.CONNECTED, printer.printerState)
        BluetoothStateReceiver().onReceive(app, state(144, 0))
        assertEquals(PrinterManager.PrintState.DISCONNECT, printer.printerState)
    }
}
