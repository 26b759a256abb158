package app.kotlin.check

import an.d_2

/**
 * Provides the Java class backing a declaration container.
 */
interface JavaClassProvider : d_2 {
  /**
   * Returns the Java class that this provider is for.
   */
  fun jvmClass(): Class<*>
}
