/*
 * The ad network an event came from, logged by name.
 */
package n1

enum class AdSource { CSJ, GDT }
