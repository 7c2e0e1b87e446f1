/*
 * Shows locations as a paged list and lets the user attach a camera photo to one. Tapping a card
 * opens its places screen if it already has an image; otherwise a confirmation dialog appears, and
 * its positive answer creates a temporary JPEG and starts the camera with a FileProvider URI for
 * it. On a successful result, the photo path, the current time and the host activity's geolocation
 * are copied into model.currentLocation, which is then sent to confirmLocation. photoFile and
 * currentLocation go into the saved state, so a pending capture can still be matched after the
 * fragment is recreated.
 */
package ru.evritia.agitator.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.ui.DetectLocationActivity
import ru.evritia.agitator.utils.getCurrentTimeInSeconds
import timber.log.Timber

class LocationListFragment : Fragment(R.layout.locations_fragment), LocationClickListener,
    DialogListener {

    /**
     * Request code that onActivityResult checks to tell the camera result apart from other
     * results.
     */
    private val imageRequest = 258

    /**
     * Both view models come from the activity's store, so currentLocation and the FAB state
     * outlive this fragment's own lifecycle.
     */
    private val model: LocationVM by sharedViewModel(from = { activity as ViewModelStoreOwner })
    private val fab: FABVM by sharedViewModel(from = { activity as ViewModelStoreOwner })
    /**
     * Set by createFile. While it is non-null, onSaveInstanceState saves the pending capture.
     */
    private var photoFile: File? = null

    private val controller: LocationsController by lazy {
        LocationsController(this)
    }
    private val pagingController: LocationsPagedController = LocationsPagedController(this)

    companion object {
        fun newInstance(): LocationListFragment {
            return LocationListFragment()
        }
    }

    private fun openPlaces(location: LocationEntity) {
        findNavController().navigate(ToPlaces(location))
    }

    /**
     * When a pager shows this page after it is already resumed, onResume is run again so the FAB
     * is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A camera still open when the screen was recreated answers here: its file and location
        // come back from the saved state.
        savedInstanceState?.getString("photoFile")?.let {
            photoFile = File(it)
            // The !! relies on onSaveInstanceState always writing currentLocation together with
            // photoFile.
            model.currentLocation = savedInstanceState.getParcelable("currentLocation")!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State is saved only once a photo file exists, so an ordinary recreation restores nothing
        // here.
        photoFile?.let {
            outState.putString("photoFile", it.absolutePath)
            outState.putParcelable("currentLocation", model.currentLocation)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the visible page turns the FAB on; a hidden page leaves it as it is.
        if (userVisibleHint) {
            fab.setFabVisibility(true)
        } else return
    }

    override fun onCardClick(item: LocationEntity) {
        model.currentLocation = item
        if (item.image.isNotEmpty()) {
            openPlaces(item)
        } else {
            // No photo yet: confirm the address before taking one
            OnConfirmAddressDialog.newInstance(this).show(childFragmentManager,
                "dialog_before_confirm_location")
        }
    }

    /**
     * Navigation action built by hand for R.id.to_places, passing the entity as the "location"
     * parcelable argument.
     */
    private data class ToPlaces(val location: LocationEntity) : NavDirections {
        override fun getActionId(): Int = R.id.to_places
        override fun getArguments(): Bundle = Bundle().apply {
                putParcelable("location", location)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imageRequest) {
            // The geolocation is read when the result arrives, not when the camera was opened.
            val geolocation = (activity as DetectLocationActivity).geoLocation
            val path: String
            // Any other result code leaves currentLocation unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // photoFile is set in createFile before the camera starts, and restored with the
                // fragment if it was recreated meanwhile.
                path = photoFile?.absolutePath ?: ""
                // copy keeps every other field, and the updated entity is stored back before
                // confirmLocation reads it.
                model.currentLocation = model.currentLocation.copy(
                    image = path,
                    time = getCurrentTimeInSeconds(),
                    detectedLat = geolocation.latitude,
                    detectedLng = geolocation.longitude,
                )
                // Runs in the fragment's lifecycle scope on the IO dispatcher, so it is cancelled
                // with the fragment; each emitted Boolean is only logged.
                lifecycleScope.launch (Dispatchers.IO) {
                        model.confirmLocation(model.currentLocation).collect {
                            if (it) Timber.d("KOMOK-TRUE") else Timber.d("KOMOK-FALSE")
                        }
                    }
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            setController(pagingController)
            setRemoveAdapterWhenDetachedFromWindow(true)
        }
        // Models with repeated ids are dropped instead of being passed to Epoxy twice.
        pagingController.setFilterDuplicates(true)
        // Each PagedList from the view model replaces the controller's list, and it is observed
        // only while the view exists.
        model.pagedList.observe(viewLifecycleOwner, {
            pagingController.submitList(it)
        })

        // Bottom padding is the layout's initial padding plus the system inset. For example, 8 px
        // plus a 48 px navigation bar gives 56 px. Starting from the initial value keeps repeated
        // inset passes from adding up.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).doOnApplyWindowInsets { view, windowInsetsCompat, initialState ->
            view.updatePadding(
                bottom = initialState.paddings.bottom + windowInsetsCompat.systemWindowInsetBottom,
            )
        }

    }

    private fun requestCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // An IOException from creating the temp file skips the camera and shows the toast.
            // photoFile!! is non-null once createFile returns.
            createFile()
            val url: Uri =
                FileProvider.getUriForFile(requireActivity(),
                    "${activity!!.packageName}.filepicker.provider",
                    photoFile!!)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, url)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, imageRequest)
        } catch (e: IOException) {
            Toast.makeText(requireActivity(),
                "Ошибка при вызове камеры",
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun createFile() {
        // mkdir creates only the last directory level. createTempFile then picks a unique name
        // that starts with "location" and ends with ".jpg".
        val fileDir = File(SessionPref.audio)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        photoFile = File.createTempFile(
            "location",
            ".jpg",
            File(SessionPref.audio)
        )

    }

    /**
     * currentLocation was already set in onCardClick, so the camera result updates that same
     * location.
     */
    override fun onPositiveClick() {
        requestCamera()
    }
}
