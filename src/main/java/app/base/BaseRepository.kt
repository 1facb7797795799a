package app.base

/** Base class of the repositories. */
abstract class BaseRepository
