/*
 * Shows a task list in an Epoxy recycler view fed by a shared TaskVM. It starts a remote fetch
 * when the view is created and passes each new observed list to the controller. Tapping a task
 * navigates to its detail screen, passing the task id as an argument. On start it checks the
 * hosting activity's intent for share actions and logs any shared text or image URI. The shared
 * FAB is hidden only while the fragment is both resumed and visible to the user.
 */
package ru.evritia.agitator.ui.task

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.ui.home.FABVM
import timber.log.Timber

class TaskListFragment : Fragment(R.layout.task_list_fragment),
    TaskListListener {

    companion object {
        fun newInstance() = TaskListFragment()
    }

    /**
     * Both view models are scoped to the activity through sharedViewModel, so other fragments in
     * the same activity see the same instances.
     */
    private val model: TaskVM by sharedViewModel()
    private val fab: FABVM by sharedViewModel()
    private val controller by lazy { TaskListController(this) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            model.getRemoteTaskList()
        }

        initRecyclerView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Calls onResume again so the FAB is hidden when an already resumed fragment becomes
        // visible.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments return early so that only the visible one changes the shared FAB.
        if (!userVisibleHint) {
            return
        }
        fab.setFabVisibility(false)
    }

    override fun onDetailTask(task: TaskWithAttachments) {
        findNavController().navigate(ToTaskDetail(task))
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view)
        recyclerView.doOnApplyWindowInsets { v, insets, initState ->
            val bottom = initState.paddings.bottom + insets.systemWindowInsetBottom
            v.setPaddingRelative(v.paddingStart, v.paddingTop, v.paddingEnd, bottom)
        }
        recyclerView.setHasFixedSize(true)
        recyclerView.setController(controller)
        recyclerView.setRemoveAdapterWhenDetachedFromWindow(true)
        // Drops models with repeated ids instead of failing when the list contains duplicates.
        controller.setFilterDuplicates(true)

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        model.observableTaskList().observe(viewLifecycleOwner, Observer { list ->
            controller.setData(list)
        })
    }

    override fun onStart() {
        super.onStart()
        // The activity intent is never cleared here, so the same share intent is handled again on
        // every start.
        requireActivity().intent?.apply {
            if (action == Intent.ACTION_SEND && type != null) {
                if ("text/plain" == type) {
                    handleSendText(this) // Handle text being sent
                } else if (type!!.startsWith("image/")) {
                    handleSendImage(this) // Handle single image being sent
                }
            } else if (action == Intent.ACTION_SEND_MULTIPLE && type != null) {
                if (type!!.startsWith("image/")) {
                    handleSendMultipleImages(this) // Handle multiple images being sent
                }
            }
        }
    }

    override fun exitFromSharing() {

    }

    private fun handleSendText(intent: Intent) {
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
            Timber.d("Text/Link %s", it)
        }
    }

    private fun handleSendImage(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
            Timber.d("Uri %s", it)
        }
    }

    private fun handleSendMultipleImages(intent: Intent) {
        intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
    }

    /**
     * Only the inner task id is passed, under the key "currentTaskId".
     */
    private data class ToTaskDetail(val task: TaskWithAttachments) : NavDirections {
        override fun getActionId(): Int = R.id.to_task_detail
        override fun getArguments(): Bundle {
            return Bundle().apply {
                putInt("currentTaskId", task.task.id)
            }
        }
    }

}
