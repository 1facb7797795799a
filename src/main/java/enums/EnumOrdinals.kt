package enums

object EnumOrdinals {

    /**
     * An enum stored as an int holds its ordinal plus one, so that 0 can stand for null.
     */
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}
