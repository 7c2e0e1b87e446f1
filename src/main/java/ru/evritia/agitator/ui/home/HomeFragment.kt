/*
 * Sets up the home screen in a fixed order: support toolbar, edge-to-edge insets, then a two-tab
 * pager with a location list and a task list. A close-session button navigates to the
 * close-session destination. The button's visibility follows the fabVisibility of a FABVM shared
 * through the activity, so any screen holding that model can show or hide it.
 */
package ru.evritia.agitator.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import dev.chrisbanes.insetter.doOnApplyWindowInsets

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.evritia.agitator.R
import ru.evritia.agitator.ui.task.TaskListFragment
import ru.evritia.agitator.utils.addSystemWindowInsetToMargin

class HomeFragment : Fragment(R.layout.home_fragment) {

    /**
     * sharedViewModel scopes the model to the host activity, so every fragment asking for it gets
     * the same instance.
     */
    private val model: FABVM by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        edgeToEdge()
        initViewPager()
        // mutate() gives this button its own drawable state, so the tint does not change other
        // views that load the same drawable.
        requireView().findViewById<FloatingActionButton>(R.id.close_session_fab)
            .drawable.mutate().setTint(ContextCompat.getColor(requireContext(), R.color.fab_icon_color))
        requireView().findViewById<FloatingActionButton>(R.id.close_session_fab)
            .setOnClickListener { findNavController().navigate(HomeFragmentDirections.toCloseSession()) }
        // The view is the lifecycle owner, so the observer goes with the view it changes.
        model.fabVisibility.observe(viewLifecycleOwner, Observer {
            // Null values are skipped, leaving visibility as it was; nothing runs until a value
            // has been set.
            it?.let {
                requireView().findViewById<FloatingActionButton>(R.id.close_session_fab).isVisible = it
            }
        })
    }

    private fun initToolbar() {
        (activity as AppCompatActivity)
            .setSupportActionBar(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<TextView>(R.id.toolbar_text).text = this@HomeFragment.getString(R.string.app_name)
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager>(R.id.view_pager).run {
            // With only two pages, a limit of 2 keeps both pages created while the user switches
            // tabs.
            offscreenPageLimit = 2
            pageMargin = resources.getDimension(R.dimen.spacing_8).toInt()
            setPageMarginDrawable(resources.getDrawable(R.drawable.pager_margin, null))
            // Pages are nested in this fragment, so they use its child manager rather than the
            // activity's.
            adapter = PagerAdapter(childFragmentManager)
            // The tabs are built from the adapter's page count and getPageTitle.
            requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(this)
        }
    }

    private fun edgeToEdge() {
        requireView().findViewById<CoordinatorLayout>(R.id.content).apply {
            // These flags let the content draw behind the status and navigation bars; the inset
            // listener below then puts back the space at the top.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Adding to the initial padding, not the current one, keeps the padding from growing
            // each time insets are applied again.
            doOnApplyWindowInsets { view, insets, initialState ->
                // Add the top system inset to the view's initial top padding.
                view.updatePaddingRelative(top = initialState.paddings.top + insets.systemWindowInsetTop)
            }
        }
        // The bottom margin grows by the bottom system inset, so the button stays above the
        // navigation bar.
        requireView().findViewById<FloatingActionButton>(R.id.close_session_fab)
            .addSystemWindowInsetToMargin(bottom = true)
    }

    /**
     * Inner so that page titles can use the fragment's getString; this behavior moves only the
     * visible page to RESUMED.
     */
    inner class PagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Only positions 0 and 1 exist, matching getCount; any other position throws.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> LocationListFragment.newInstance()
                1 -> TaskListFragment.newInstance()
                else -> throw Exception("No fragment for position $position")
            }
        }

        override fun getCount(): Int = 2

        /**
         * Titles follow the getItem order; an unknown position gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when(position) {
                0 -> this@HomeFragment.getString(R.string.list_tab_lbl)
                1 -> this@HomeFragment.getString(R.string.task_tab_lbl)
                else -> ""
            }
        }

        /**
         * POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
         * called.
         */
        override fun getItemPosition(item: Any): Int {
            return POSITION_NONE
        }

    }

}
