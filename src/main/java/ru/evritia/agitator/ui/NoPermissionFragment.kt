package ru.evritia.agitator.ui

import androidx.fragment.app.Fragment
import ru.evritia.agitator.R

/**
 * Shown by the launcher until every permission it asks for is granted.
 */
class NoPermissionFragment : Fragment(R.layout.no_permission_fragment)
