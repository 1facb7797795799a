package app.permission

/**
 * What a fragment runs once the permissions it asked for are granted.
 */
class PermissionGrantedCallback(private val onGranted: () -> Unit) : () -> Unit {
    override fun invoke() = onGranted()
}
