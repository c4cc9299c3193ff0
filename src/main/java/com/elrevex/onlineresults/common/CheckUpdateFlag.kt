/*
 * Holds one read-only Boolean, check, fixed when the object is constructed.
 */
package com.elrevex.onlineresults.common

class CheckUpdateFlag(val check: Boolean)
