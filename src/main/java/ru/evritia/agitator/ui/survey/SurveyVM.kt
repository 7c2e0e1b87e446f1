/*
 * Runs one survey at a place. initModel restores the saved template and the visited question ids.
 * startSurvey starts audio recording and shows the last visited question. The answer handlers
 * change the current question and post a QuestionState for the screen. Each change to the place is
 * a fresh copy of currentPlace, saved by the repository on placeWrites, so the writes land in the
 * order they were queued. Reaching question id 0 stops recording and stores the file path and end
 * time.
 */
package ru.evritia.agitator.ui.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.model.Answer
import ru.evritia.agitator.data.model.Question
import ru.evritia.agitator.data.model.SurveyTemplate
import ru.evritia.agitator.data.model.UserInfo
import ru.evritia.agitator.data.repositories.SurveyRepository
import ru.evritia.agitator.utils.fromJson
import ru.evritia.agitator.utils.getCurrentTimeInSeconds
import ru.evritia.agitator.utils.toJson
import timber.log.Timber

class SurveyVM(private val repository: SurveyRepository) : ViewModel() {
    private val _surveyData = MutableLiveData<QuestionState>()
    val surveyData: LiveData<QuestionState> = _surveyData

    private val _stopSurvey = MutableLiveData<Boolean>()
    val stopSurvey: LiveData<Boolean> = _stopSurvey
    private var lastStep = 0
    private lateinit var template: SurveyTemplate
    /**
     * Ids of the questions visited, in order, with the current one last; it is copied into
     * template.history on each showQuestion.
     */
    private var steps = LinkedList<Int>()
    private lateinit var currentPlace: PlaceEntity
    private lateinit var currentQuestion: Question
    var isCanceled = false
    // One at a time and in order, so no copy of currentPlace overwrites another's fields
    private val placeWrites = Dispatchers.IO.limitedParallelism(1)

    /**
     * Must run before any other call, since template and currentPlace are lateinit. A history of
     * [1, 4, 7] resumes at 7. An empty history starts at the first question's id.
     */
    fun initModel(place: PlaceEntity) {
        currentPlace = place
        lastStep = 0
        steps.clear()
        isCanceled = false
        val savedTemplate = fromJson(currentPlace.template)
        steps.addAll(savedTemplate.history)
        lastStep = savedTemplate.history.lastOrNull() ?: savedTemplate.questions[0].id
        template = savedTemplate
    }

    /**
     * If recording is already running, it is kept, so resuming the survey adds to the same
     * recording.
     */
    fun startSurvey() {
        if (!repository.isRecording) {
            repository.startRecording()
        }

        viewModelScope.launch(placeWrites) {
            currentPlace = currentPlace.copy(
                start = getCurrentTimeInSeconds()
            )
            repository.updatePlace(currentPlace)
            // This runs on a placeWrites thread, so showQuestion's postValue calls are needed
            // rather than setValue.
            showQuestion(lastStep)
        }
    }

    private fun endSurvey() {
        // The recording stops at once, before the queued write saves its path.
        val recordingPath = repository.stopRecording()
        viewModelScope.launch(placeWrites) {
            currentPlace = currentPlace.copy(
                filePath = recordingPath,
                end = getCurrentTimeInSeconds()
            )
            repository.updatePlace(currentPlace)
        }
    }

    private fun updateTemplate(template: String) =
        viewModelScope.launch(placeWrites) {
            currentPlace = currentPlace.copy(template = template)
            repository.updatePlace(currentPlace)
        }

    fun emitNull() {
        _surveyData.postValue(null)
    }

    /**
     * The JSON is built before questionId is added to steps. A newly reached question therefore
     * enters the saved history only on the next save.
     */
    private fun showQuestion(questionId: Int) {
        template.history = steps
        val json = toJson(template)
        updateTemplate(json)
        // question id 0 marks the end of the survey
        if (questionId != 0) {
            Timber.d("question is %s", questionId)
            currentQuestion = getQuestionFromTemplate(questionId)
            // Returning to a visited question, as onPrevClick does, must not add its id a second
            // time.
            if (!steps.contains(questionId)) {
                steps.add(questionId)
            }
            _surveyData.postValue(QuestionState(question = currentQuestion, history = steps, stop = false))
        } else {
            Timber.d("question is %s", questionId)
            endSurvey()
            // currentQuestion is not replaced here, so the last question shown is posted again,
            // now with stop = true.
            _surveyData.postValue(QuestionState(question = currentQuestion, history = steps, stop = true))
        }
    }

    private fun getQuestionFromTemplate(questionId: Int) =
        template.questions.firstOrNull { it.id == questionId }!!

    fun onSingleAnswer(item: Answer) {
        // map hands back the same answer objects after clearing every selection, so selecting the
        // match changes the question itself. The manual answer's text is also reset to its fixed
        // label.
        currentQuestion.answers.map {
            it.selected = false
            it

        }.firstOrNull { it.id == item.id }?.selected = true
        currentQuestion.answers.firstOrNull { it.is_entered_manually == true }?.text = "Другое"
        _surveyData.postValue(QuestionState(question = currentQuestion, history = steps))
    }

    fun onMultiAnswer(item: Answer) {
        // The new flag is the opposite of the passed item's flag, not of the stored answer's flag.
        currentQuestion.answers.firstOrNull { it.id == item.id }?.apply {
            selected = !item.selected
        }
        _surveyData.postValue(QuestionState(question = currentQuestion, history = steps))
    }

    fun onManualAnswer(text: String, item: Answer) {
        // When max_answers is 1, this behaves like onSingleAnswer, except that the typed text is
        // kept. Otherwise it toggles like onMultiAnswer. Both branches store the text on the
        // manual-entry answer.
        if (currentQuestion.max_answers != 1) {
            currentQuestion.answers.firstOrNull { it.id == item.id }?.apply {
                selected = !item.selected
            }
            currentQuestion.answers.firstOrNull { it.is_entered_manually == true }?.text = text
            _surveyData.postValue(QuestionState(question = currentQuestion, history = steps))
        } else {
            currentQuestion.answers.map {
                it.selected = false
                it
            }.firstOrNull { it.id == item.id }?.selected = true
            currentQuestion.answers.firstOrNull { it.is_entered_manually == true }?.text = text
            _surveyData.postValue(QuestionState(question = currentQuestion, history = steps))
        }
    }

    /**
     * The next id comes from the passed question, not the stored currentQuestion. A null result is
     * passed on as -1.
     */
    fun onNextClick(currentQuestion: Question) {
        val next = currentQuestion.calculateNext()
        showQuestion(next ?: -1)
    }

    fun onPrevClick() {
        // The first question is never removed. For steps [1, 4, 7], 7 is dropped and 4 is shown
        // again.
        if (steps.size > 1) {
            steps.removeLast()
            showQuestion(steps.last)
        }
    }

    /**
     * Queued on placeWrites behind any earlier change to the place.
     */
    fun setHandouts(flag: Boolean) = viewModelScope.launch(placeWrites) {
        currentPlace = currentPlace.copy(is_handouts_distributed = flag)
        repository.updatePlace(currentPlace)
    }

    fun setUserInfo(userInfo: UserInfo) = viewModelScope.launch(placeWrites) {
        currentPlace = currentPlace.copy(respondent = userInfo)
        repository.updatePlace(currentPlace)

    }

    /**
     * The flow is cold, so nothing is written until it is collected. True is emitted two seconds
     * after the write.
     */
    suspend fun setFinished(): Flow<Boolean> = flow {
        currentPlace = currentPlace.copy(finished = true)
        repository.updatePlace(currentPlace)
        delay(2000)
        emit(true)
    }.flowOn(placeWrites)


    suspend fun setCancel(reason: String): Flow<Boolean> = flow {
        // endSurvey stops recording and queues saving the track after this write of the reason.
        endSurvey()
        // Like the write, this happens only when the flow is collected.
        isCanceled = true
        currentPlace = currentPlace.copy(reason = reason)
        repository.updatePlace(currentPlace)
        emit(true)
    }.flowOn(placeWrites)

}
