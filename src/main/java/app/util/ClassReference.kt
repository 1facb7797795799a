package app.util

/**
 * Every member defers to jClass, so wrappers of the same class compare equal and hash alike.
 */
class ClassReference(val jClass: Class<*>) : JavaClassContainer {
    /**
     * Returns the original Java class.
     */
    override val originalClass: Class<*>
        get() = jClass

    /**
     * Instances of this class are considered equal if their original [java.lang.Class] instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    /**
     * The hash code is the same as one of the original Java class.
     */
    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        // E.g. String.class prints "class java.lang.String (Kotlin reflection is not available)".
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
