/*
 * Shows the places of one location as a sorted list and opens the door-bell screen for a tapped
 * place. The location comes from the navigation arguments and is copied into a view model shared
 * with the activity, which the toolbar then reads. The list is built only after colors have been
 * observed, and a tap stores the place in that same view model before navigating.
 */
package ru.evritia.agitator.ui.places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity

class PlacesFragment : Fragment(), PlaceItemClickListener {

    /**
     * Scoped to the activity, so the next screen reads the same location and place that are set
     * here.
     */
    private val model: PlacesVM by sharedViewModel()
    /**
     * Built on first use in initRecyclerView, with this fragment as the listener that receives
     * ringDoorBell.
     */
    private val controller by lazy {
        PlacesController(this, resources)
    }
    /**
     * Set only when arguments are present; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var location: LocationEntity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_places, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are kept with the fragment, so a restore after the process was killed sets the
        // location of a new view model too.
        arguments?.let {
            val args = PlacesFragmentArgs.fromBundle(it)
            location = args.location
            model.location = location
        }

        // Lays the content out behind the system bars, then adds the status bar height to the
        // padding captured before any insets, so repeated inset passes don't stack the padding.
        requireView().findViewById<CoordinatorLayout>(R.id.content).apply {
            systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    )

            doOnApplyWindowInsets { v, insets, initialState ->
                v.updatePadding(
                    top = initialState.paddings.top + insets.systemWindowInsetTop
                )
            }
        }

        initRecyclerView()
        initToolbar()
    }

    private fun initRecyclerView() {
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).apply {
            // Same pattern at the bottom, so the last rows can scroll clear of the navigation bar.
            doOnApplyWindowInsets { v, insets, initialState ->
                v.updatePadding(
                    bottom = initialState.paddings.bottom + insets.systemWindowInsetBottom
                )
            }

            setHasFixedSize(true)
            setController(controller)
            setRemoveAdapterWhenDetachedFromWindow(true)
        }

        // Epoxy removes models with duplicate ids instead of failing on them.
        controller.setFilterDuplicates(true)
        // Places are observed inside the colors callback, so the list is first built once colors
        // have arrived, and both go to setData together.
        model.prepareColor().observe(this, Observer { colors ->
            model.getPlaces().observe(this, Observer { places ->
                controller.setData(
                    // order places by the house number at the start of the address
                    places.sortedBy {
                        // matchEntire needs the whole address to be digits with an optional
                        // trailing s: "12" gives 12 and "3s" gives 3. Any other address gives
                        // null, and sortedBy puts null keys first while keeping their order.
                        Regex("(\\d+)s?").matchEntire(it.address)?.groups?.get(1)?.value?.toInt()
                    },
                    colors
                )
            })
        })
    }

    /**
     * Runs after the arguments were applied, so model.location already holds this screen's
     * location; the cast fails if the host is not an AppCompatActivity.
     */
    private fun initToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(
            requireView().findViewById<Toolbar>(R.id.toolbar)
        )

        val toolbarText = requireView().findViewById<TextView>(R.id.toolbar_text)

        // This reads the location from the view model, which holds the same location as the field.
        toolbarText.text = model.location.address

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * The place is stored in the shared view model before navigating, so the door-bell screen can
     * find it there.
     */
    override fun ringDoorBell(item: PlaceEntity) {
        model.place = item
        findNavController().navigate(R.id.to_ring_door_bell)
    }
}
