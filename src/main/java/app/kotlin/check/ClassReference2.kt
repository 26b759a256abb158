/*
 * Pairs a Java class with a module name as a declaration container. Equality and hashing use only
 * the class and ignore the module name, and reading members throws
 * KotlinReflectionNotSupportedError.
 */
package app.kotlin.check

/**
 * Wraps a Java class together with the name of its module.
 */
@SinceKotlin("1.1")
class ClassReference2(
  override val jClass: Class<*>,
  private val moduleName: String
) : JavaClassProvider {

  override fun jvmClass() = jClass

  override val members: Collection<kotlin.reflect.KCallable<*>>
    get() = throw KotlinReflectionNotSupportedError()

  override fun equals(other: Any?) =
    other is ClassReference2 &&
    jvmClass() == other.jvmClass()

  override fun hashCode() = jvmClass().hashCode()

  override fun toString() = jvmClass().toString() + " (Kotlin reflection is not available)"
}
