package resource

/** A value on its way from the network or the cache: the data so far and, for Error, why it failed. */
sealed class Resource<T>(val data: T? = null, val error: Throwable? = null) {
    class Success<T>(data: T) : Resource<T>(data)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Error<T>(data: T? = null, error: Throwable) : Resource<T>(data, error)
}
