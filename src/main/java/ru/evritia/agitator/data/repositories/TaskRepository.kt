/*
 * Bridges a remote API and a local DAO for tasks and their reports: task lists are read from the
 * local store, while refreshing, accepting, sending and closing go to the server. Most methods
 * return cold flows that emit one value when collected, so no request or query runs until a caller
 * collects. getRemoteTaskList writes fetched tasks and their attachments into the local store, and
 * the observable queries then surface them. getReport creates a local report draft on first use,
 * updateReport saves later edits, and sendReport uploads a filled request as multipart parts.
 */
package ru.evritia.agitator.data.repositories

import java.util.UUID
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.model.ReportRequest
import ru.evritia.agitator.data.model.ReportResult
import ru.evritia.agitator.data.model.TaskListResult
import ru.evritia.agitator.data.model.prepareReport
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.data.result.responseToResult
import ru.evritia.agitator.utils.prepareFilePart
import ru.evritia.agitator.utils.prepareImagePart

/**
 * Используя данный репозиторий можно получить список задач с локального хранилища, обновить список с удаленного.
 * Можно принять задачу, закрыть её, а также подготовить и отправить отчеты по ней.
 */

class TaskRepository constructor(
    private val remote: RemoteApi,
    private val local: AppDao
) {

    fun observableTaskList() = local.getTasksWithAttachments()
    fun getObservableTaskById(id: Int) = local.getObservableTaskById(id)

    /**
     * Emits true after saving a successful response and false for a non-success HTTP status. A
     * successful response with a null body still emits true but saves nothing. Exceptions from the
     * call are not caught here and reach the collector.
     */
    suspend fun getRemoteTaskList() = flow {
        val responseTaskList = remote.getTaskList()

        if (responseTaskList.isSuccessful) {
            saveTaskList(responseTaskList.body())
            emit(true)
        } else {
            emit(false)
        }
    }

    /**
     * Each task is inserted first, then its attachments keyed by that task's id. A null list or
     * null result saves nothing, and tasks absent from the new list are not deleted by this
     * method.
     */
    private fun saveTaskList(taskList: TaskListResult?) {
        taskList?.result?.forEach { task ->
            local.insertTask(task.toEntity())
            task.attachments.forEach { attachment ->
                local.insertAttachment(attachment.toEntity(task.id))
            }
        }
    }

    /**
     * Only an explicit ok of true yields true. A non-success status, a null body or a null ok flag
     * all emit false.
     */
    fun acceptTask(task: TaskEntity) = flow {
        val response = remote.acceptTask(task.id)

        if (response.isSuccessful) {
            val acceptResult = response.body()

            emit(acceptResult?.ok ?: false)
        } else {
            emit(false)
        }
    }

    /**
     * If the task has no report yet, one is inserted with a random UUID as its id and items built
     * by prepareReport from the task's report_items and resources.
     */
    suspend fun getReport(currentTaskId: Int) = flow {
        var report = local.getReportByTaskId(currentTaskId)

        if (report == null) {
            val task = local.getTaskById(currentTaskId)

            val id = UUID.randomUUID().toString()
            val items = prepareReport(task.report_items, task.resources)

            local.insertReport(ReportEntity(id, currentTaskId, items))
        }

        // The report is read again after a possible insert, so the emitted value is always the
        // stored row rather than the object built above.
        report = local.getReportByTaskId(currentTaskId)
        emit(report)
    }

    /**
     * Edits are saved with the same insert call that creates the draft, and true is emitted once
     * it returns without throwing.
     */
    suspend fun updateReport(report: ReportEntity) = flow {
        local.insertReport(report)
        emit(true)
    }

    fun getObservableReport(currentTaskId: Int) = local.getObservableReport(currentTaskId)

    /**
     * Each platform contributes four optional parts (file, screenshot, link and text), and a
     * missing value becomes a null part. File and screenshot parts carry their form field name,
     * while link and text parts get their role only from their position in the call. The argument
     * order must match RemoteApi.sendReport, which takes Facebook last even though it is prepared
     * second.
     */
    suspend fun sendReport(taskId: Int, uuid: String, request: ReportRequest) = flow {
        val preparedFile = prepareFilePart(request.file, "file")
        val preparedScreenshot = prepareImagePart(request.screenshot, "screenshot")
        val preparedLink = bodyPartConverter(request.link)
        val preparedText = bodyPartConverter(request.text)

        val preparedFileVK = prepareFilePart(request.file_vk, "file_vk")
        val preparedScreenshotVK = prepareImagePart(request.screenshot_vk, "screenshot_vk")
        val preparedLinkVK = bodyPartConverter(request.link_vk)
        val preparedTextVK = bodyPartConverter(request.text_vk)

        val preparedFileFacebook = prepareFilePart(request.file_facebook, "file_facebook")
        val preparedScreenshotFacebook = prepareImagePart(request.screenshot_facebook, "screenshot_facebook")
        val preparedLinkFacebook = bodyPartConverter(request.link_facebook)
        val preparedTextFacebook = bodyPartConverter(request.text_facebook)

        val preparedFileTelegram = prepareFilePart(request.file_telegram, "file_telegram")
        val preparedScreenshotTelegram = prepareImagePart(request.screenshot_telegram, "screenshot_telegram")
        val preparedLinkTelegram = bodyPartConverter(request.link_telegram)
        val preparedTextTelegram = bodyPartConverter(request.text_telegram)

        val preparedFileInstagram = prepareFilePart(request.file_instagram, "file_instagram")
        val preparedScreenshotInstagram = prepareImagePart(request.screenshot_instagram, "screenshot_instagram")
        val preparedLinkInstagram = bodyPartConverter(request.link_instagram)
        val preparedTextInstagram = bodyPartConverter(request.text_instagram)

        val preparedFileOdnoklassniki = prepareFilePart(request.file_odnoklassniki, "file_odnoklassniki")
        val preparedScreenshotOdnoklassniki = prepareImagePart(request.screenshot_odnoklassniki, "screenshot_odnoklassniki")
        val preparedLinkOdnoklassniki = bodyPartConverter(request.link_odnoklassniki)
        val preparedTextOdnoklassniki = bodyPartConverter(request.text_odnoklassniki)

        val preparedFileWhatsapp = prepareFilePart(request.file_whatsapp, "file_whatsapp")
        val preparedScreenshotWhatsapp = prepareImagePart(request.screenshot_whatsapp, "screenshot_whatsapp")
        val preparedLinkWhatsapp = bodyPartConverter(request.link_whatsapp)
        val preparedTextWhatsapp = bodyPartConverter(request.text_whatsapp)

        val response = remote.sendReport(
            taskId,
            uuid,
            preparedFile,
            preparedScreenshot,
            preparedLink,
            preparedText,

            preparedFileVK,
            preparedScreenshotVK,
            preparedLinkVK,
            preparedTextVK,

            preparedFileTelegram,
            preparedScreenshotTelegram,
            preparedLinkTelegram,
            preparedTextTelegram,

            preparedFileInstagram,
            preparedScreenshotInstagram,
            preparedLinkInstagram,
            preparedTextInstagram,

            preparedFileOdnoklassniki,
            preparedScreenshotOdnoklassniki,
            preparedLinkOdnoklassniki,
            preparedTextOdnoklassniki,

            preparedFileWhatsapp,
            preparedScreenshotWhatsapp,
            preparedLinkWhatsapp,
            preparedTextWhatsapp,

            preparedFileFacebook,
            preparedScreenshotFacebook,
            preparedLinkFacebook,
            preparedTextFacebook
        )

        // A successful response must have a body, because !! throws on null. Any other status
        // emits a fallback ReportResult with the first flag false, the last flag true and all
        // other fields null.
        if (response.isSuccessful) {
            val result = response.body()!!
            emit(result)
        } else {
            emit(ReportResult(false,null,null,null,null,null,null,true))
        }
    }

    // Пустые и null строки не отправляются
    private fun bodyPartConverter(stringBody: String?): RequestBody? =
        stringBody.takeIf { !it.isNullOrEmpty() }?.toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * Emits the DAO's report count for this task once per collection.
     */
    suspend fun getReportCount(taskId: Int) = flow {
        val count = local.getReportCountByTaskId(taskId)
        emit(count)
    }

    /**
     * The close request goes through responseToResult, and whatever that helper returns is emitted
     * once.
     */
    suspend fun closeTask(taskId: Int) = flow {
        emit(responseToResult { remote.closeTask(taskId) })
    }
}
