package app.ui.home

import action.Action

/**
 * Action that does nothing when run.
 */
class EmptyAction : Action() {
    /**
     * Passed to solvaVik.bang by BangToggleHandler when nothing should follow.
     */
    override fun run() {}
}
