/*
 * A fragment whose view is the QR upload layout, inflated through view binding.
 */
package com.elrevex.onlineresults.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elrevex.onlineresults.databinding.ActivityUploadQrimageBinding

class PointAddViaQRActivity : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return ActivityUploadQrimageBinding.inflate(inflater, container, false).root
    }
}
