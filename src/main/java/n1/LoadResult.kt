/*
 * The outcome of one ad load, logged by name in result events.
 */
package n1

enum class LoadResult { SUCCESS, FAIL }
