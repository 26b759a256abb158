package app.kotlin.check

import kotlin.jvm.internal.ClassBasedDeclarationContainer

/**
 * Provides the Java class backing a declaration container.
 */
interface JavaClassProvider : ClassBasedDeclarationContainer {
  /**
   * Returns the Java class that this provider is for.
   */
  fun jvmClass(): Class<*>
}
