/*
 * ViewModel that passes task and report operations to TaskRepository and moves each repository
 * flow onto the IO dispatcher. Report editing works on the shared currentReport field: pasteTo and
 * file change one item's path and save the whole report, and setReportAsSent marks it sent, then
 * saves it. Callers must assign currentReport before using these methods.
 */
package ru.evritia.agitator.ui.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.data.model.AcceptTaskResult
import ru.evritia.agitator.data.model.ItemType
import ru.evritia.agitator.data.model.ReportItem
import ru.evritia.agitator.data.model.ReportResult
import ru.evritia.agitator.data.model.createReportRequest
import ru.evritia.agitator.data.repositories.TaskRepository
import ru.evritia.agitator.data.result.Result
import timber.log.Timber

class TaskVM(private val repository: TaskRepository) : ViewModel() {

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var currentReport: ReportEntity

    fun observableTaskList(): LiveData<List<TaskWithAttachments>> = repository.observableTaskList()

    suspend fun getRemoteTaskList() {
        // The flow is collected only for the repository's side effects; an error becomes false,
        // which the empty collector ignores.
        repository.getRemoteTaskList()
            .flowOn(Dispatchers.IO)
            .catch { emit(false) }
            .collect { }
    }

    fun getTaskById(id: Int): LiveData<TaskWithAttachments> = repository.getObservableTaskById(id)

    /**
     * Any upstream exception becomes a single false value, so collectors never see the error.
     */
    suspend fun acceptTask(task: TaskEntity): Flow<Boolean> =
        repository.acceptTask(task)
            .flowOn(Dispatchers.IO)
            .catch { emit(false) }


    suspend fun getReport(currentTaskId: Int): Flow<ReportEntity> {
        return repository.getReport(currentTaskId)
            .flowOn(Dispatchers.IO)
    }

    suspend fun pasteTo(section: String, item: ReportItem, value: String) {
        // Finds the item by equality in the section's list; if the section is missing or no item
        // matches, nothing changes but the report is still saved.
        currentReport.report[section]?.firstOrNull() { it == item }
            ?.apply { path = value }
        repository.updateReport(currentReport)
            .flowOn(Dispatchers.IO)
            .collect { }
    }

    suspend fun file(section: String, item: ReportItem, value: String?) {
        // A null value clears the path to an empty string.
        currentReport.report[section]?.firstOrNull() { it == item }
            ?.apply { path = value ?: "" }
        repository.updateReport(currentReport)
            .flowOn(Dispatchers.IO)
            .collect { }
    }

    fun getObservableReport(currentTaskId: Int) = repository.getObservableReport(currentTaskId)

    suspend fun sendReport(data: ReportEntity) = repository.sendReport(
        data.id,
        data.uuid,
        createReportRequest(data)
    )
        .flowOn(Dispatchers.IO)
        .catch {
            // Any failure becomes a result with ok false and other true.
            emit(ReportResult(ok = false, other = true))
        }

    // Marks the report as sent, deletes its image files, saves it and refreshes the task list.
    fun setReportAsSent(): Flow<Boolean> = flow {
        currentReport = currentReport.copy(isSent = true)
        // Declared outside the loop so the catch block can log the file being handled.
        var file: File? = null
        // One exception ends the whole loop, so the remaining images are not deleted.
        try {
            currentReport.report.values.forEach { values ->
                values.forEach {
                    if (it.type == ItemType.Image) {
                        file = File(it.path)
                        file?.delete()
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("cant delete file %s", file)
        }

        // Each value from the save triggers a remote task-list refresh before it is re-emitted.
        repository.updateReport(currentReport).collect {
            getRemoteTaskList()
            emit(it)
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Unlike acceptTask, errors are not caught here and reach the collector.
     */
    suspend fun closeTask(taskId: Int): Flow<Result<AcceptTaskResult>> =
        repository.closeTask(taskId).flowOn(Dispatchers.IO)
}
