/*
 * Declares a fragment that adds nothing to Fragment, so its view is null.
 */
package com.elrevex.onlineresults.transfer

import androidx.fragment.app.Fragment

class PointAddActivity : Fragment()
