/*
 * Holds an optional label and an applink flag; toString renders "Applink(label)", "Unclassified",
 * or either without parentheses when label is null.
 */
package app.link

/**
 * 分类标签，是否为 applink
 */
class ApplinkLabel(
    val label: String?,

    /**
     * 是否为 applink
     */
    val isApplink: Boolean
) {
    override fun toString(): String {
        val s = if (isApplink) "Applink" else "Unclassified"
        return if (label != null) "$s($label)" else s
    }
}
