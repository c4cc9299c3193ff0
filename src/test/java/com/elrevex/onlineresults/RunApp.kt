package com.elrevex.onlineresults

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/** The README's start: runs AppHost (not part of the test suite) and exits. */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(AppHost::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
