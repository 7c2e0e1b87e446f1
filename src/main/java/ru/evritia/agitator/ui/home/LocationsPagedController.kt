package ru.evritia.agitator.ui.home

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import ru.evritia.agitator.data.local.entities.LocationWithPlaces

class LocationsPagedController(
    private val listener: LocationClickListener
) : PagedListEpoxyController<LocationWithPlaces>() {

    override fun buildItemModel(currentPosition: Int, item: LocationWithPlaces?): EpoxyModel<*> {

        // A null item is a placeholder for a page not yet loaded and shows a loading row instead,
        // with an id of its own position, as several can be on the list at once.
        return item?.let {
            ItemLocationModel_()
                .id(item.location.locationId)
                .location(item.location)
                .places(item.places)
                .cardListener { listener.onCardClick(item.location) }
        } ?: ItemLoadingModel_().id(-1L - currentPosition)
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        // The space holder goes after the paged models, so it always stays last while pages load.
        super.addModels(models)
        ItemSpaceHolderModel_().apply {
            id("space_holder")
        }.addTo(this)
    }

}
