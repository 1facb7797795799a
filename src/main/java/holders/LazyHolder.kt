package holders

/** A value made the first time it is read. */
typealias LazyHolder<T> = Lazy<T>
