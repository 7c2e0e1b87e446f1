package ru.evritia.agitator.ui.home

import ru.evritia.agitator.utils.KotlinHolder

/*Class needed only for holding space at the end of a list*/
class SpaceHolderVH : KotlinHolder()
