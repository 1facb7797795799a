package action

/**
 * Work run by SolvaVik.bang once the burst animation ends.
 */
abstract class Action {
    abstract fun run()
}
