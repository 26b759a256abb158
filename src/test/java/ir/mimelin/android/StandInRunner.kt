package ir.mimelin.android

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric with the backend stand-in: the stand-in starts inside the test's sandbox before the
 * app's Application does, so the requests that the start makes reach it.
 */
class StandInRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass(StandInBackend::class.java.name)
            .getMethod("startShared").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
