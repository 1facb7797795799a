package app.permission

/** What a fragment runs when a permission is refused: the dialog that offers the app's settings. */
typealias PermissionDeniedCallback = ui.SettingsDialogAction
