package app.ui.home

import action.Action

/**
 * Action that does nothing when run.
 */
class SilentAction : Action() {
    /**
     * Passed to solvaVik.bang by BangCallbackHandler when nothing should follow.
     */
    override fun run() {}
}
