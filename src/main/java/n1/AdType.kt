/*
 * The ad format, logged by name as each event's first field.
 */
package n1

enum class AdType { SPLASH, INTERSTITIAL, BANNER, FEED }
