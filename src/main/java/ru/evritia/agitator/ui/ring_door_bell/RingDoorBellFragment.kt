/*
 * Lets the user start the survey for the place held in the shared PlacesVM, or pick a refusal
 * reason. onViewCreated puts the place address in the toolbar, attaches RingDoorBellController and
 * feeds it each refusal list the view model emits. The controller calls back into startSurvey or
 * onRefuse.
 */
package ru.evritia.agitator.ui.ring_door_bell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.ui.places.PlacesVM

/**
 * At the door of the place chosen in PlacesVM: start the survey, or record a refusal reason and go
 * back to the places.
 */
class RingDoorBellFragment : Fragment(R.layout.ring_door_bell_fragment), RingDoorBellListener {

    /**
     * Shared with the host activity, so the place chosen on an earlier screen is visible here.
     */
    private val model: PlacesVM by sharedViewModel()
    private val controller by lazy { RingDoorBellController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(view.findViewById(R.id.toolbar))
        view.findViewById<TextView>(R.id.toolbar_text).text = model.getPlaceAddress()
        view.findViewById<ImageView>(R.id.back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<EpoxyRecyclerView>(R.id.recycler_view).setController(controller)
        model.getRefusals().observe(viewLifecycleOwner) { controller.setData(it) }
    }

    override fun startSurvey() {
        findNavController().navigate(RingDoorBellFragmentDirections.toSurvey())
    }

    override fun onRefuse(item: RefusalEntity) {
        // The refusal is applied before leaving, so the places screen is reached only after the
        // change was requested.
        model.applyRefusalToPlace(item)
        findNavController().navigateUp()
    }
}
