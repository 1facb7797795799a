package app.util

/**
 * A declaration container backed by a Java class.
 */
interface JavaClassContainer {
    val originalClass: Class<*>
}
