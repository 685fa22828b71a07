/*
 * Carries an ad unit, which may be null, and a request id that defaults to a random UUID.
 */
package c1

import java.util.UUID

class AdRequest(val adUnit: AdUnit?, val requestId: String = UUID.randomUUID().toString())

class AdUnit(val posId: String)
