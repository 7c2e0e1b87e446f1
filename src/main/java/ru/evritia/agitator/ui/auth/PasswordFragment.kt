/*
 * Handles the one-time-code step of sign-in: SMS User Consent listening begins in onCreate, and
 * each onStart registers a receiver whose consent intent, once approved, fills the field with the
 * first six-digit run of the SMS. Edits to the field enable the button only at exactly six
 * characters and cancel a five-minute countdown. The countdown disables the button and shows the
 * remaining seconds, then navigates up when it ends. A click passes a non-blank code to
 * model.doAuth, and the observed result drives the progress state, the error text, or navigation
 * onward.
 */
package ru.evritia.agitator.ui.auth

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.evritia.agitator.R
import ru.evritia.agitator.ui.auth.receiver.SmsBroadcastReceiver
import ru.evritia.agitator.utils.hideKeyboard

import timber.log.Timber

class PasswordFragment : Fragment() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startSmsUserConsent()
        // Back presses are intercepted while this fragment is at least started; the timer is
        // cancelled first so no tick runs, then its onFinish is called directly to navigate up.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    timer.cancel()
                    timer.onFinish()
                }
            })
    }

    private object SmsConsentFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            Timber.d("LISTENING_FAILURE")
        }
    }

    private object SmsConsentSuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(v: Void?) {
            Timber.d("LISTENING_SUCCESS")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.password_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Progress locks the inputs, Error only sets the error text, and Success leaves the
        // screen.
        model.result.observe(viewLifecycleOwner, Observer<AuthVS?>() {
            when (it) {
                is Progress -> progress(it.isActive)
                is Error -> error(it.message)
                is Success -> findNavController().navigate(R.id.to_open_session)
            }
        })
        // Edits are debounced by 20 ms on the io scheduler and handled back on the main thread,
        // because the button is changed here; an emptied field is ignored, so the button keeps its
        // last state.
        RxTextView
            .textChanges(view.findViewById(R.id.password))
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(20, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                if (text.isNotEmpty()) {
                    view.findViewById<MaterialButton>(R.id.password_confirm_btn)?.also { btn ->
                        btn.isEnabled = text.length == 6
                        // Restores the label that onTick replaces with the countdown text.
                        btn.text = btn.resources.getString(R.string.continue_lbl)
                        timer.cancel()
                    }
                }
            }
        // A blank field shakes the input instead of calling the model.
        setOnClickListener(
            { view.findViewById<TextInputEditText>(R.id.password).text.isNullOrBlank().not() },
            {
                hideKeyboard(activity)
                model.doAuth(view.findViewById<TextInputEditText>(R.id.password).text.toString())
            },
            {
                view.findViewById<TextInputEditText>(R.id.password).run {
                    clearAnimation()
                    startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.shake))
                }
            }
        )
    }

    private fun setOnClickListener(isValid: () -> Boolean, yes: () -> Unit, no: () -> Unit) {
        requireView().findViewById<MaterialButton>(R.id.password_confirm_btn)
            .setOnClickListener {
                // Clears any running animation on the form before each click is handled.
                requireView().findViewById<ConstraintLayout>(R.id.password_form).clearAnimation()
                if (isValid.invoke()) yes.invoke() else no.invoke()
            }
    }

    private fun error(message: String) {
        requireView().findViewById<TextView>(R.id.error).text = message
    }

    private fun progress(isActive: Boolean) {
            // Input and button are disabled while a request is in progress and re-enabled when it
            // ends.
            requireView().findViewById<TextInputEditText>(R.id.password).isEnabled = isActive.not()
            requireView().findViewById<MaterialButton>(R.id.password_confirm_btn).isEnabled =
                isActive.not()
            if (isActive) hideKeyboard(activity)
    }

    override fun onStart() {
        super.onStart()
        Timber.d("on start")
        registerToSmsBroadcastReceiver()
        // Typing stopped the countdown for good, so it starts again only while no code is entered.
        if (requireView().findViewById<TextInputEditText>(R.id.password).text.isNullOrEmpty()) timer.start()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("on stop")
        // Paired with the registration in onStart, since a new receiver instance is created on
        // each start.
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
        timer.cancel()
    }

    private fun startSmsUserConsent() {
        val client = SmsRetriever.getClient(requireActivity())
        // A null sender lets the consent prompt match an SMS from any number.
        client.startSmsUserConsent(null)
            .addOnSuccessListener(SmsConsentSuccessListener)
            .addOnFailureListener(SmsConsentFailureListener)
    }

    private fun registerToSmsBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()

        smsBroadcastReceiver.setSmsBroadcastReceiverListener(object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(intent: Intent?) {
                // The intent is the consent dialog; its answer returns through onActivityResult
                // under REQ_USER_CONSENT.
                intent?.let { startActivityForResult(it, PasswordFragment.REQ_USER_CONSENT) }
            }

            override fun onFailure() {}
        })
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver this broadcast to the
        // receiver.
        requireActivity().registerReceiver(
            smsBroadcastReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only when the user allowed the consent dialog and the result carries data.
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == RESULT_OK) && (data != null)) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // If the message has no six-digit run, or there is no message, the field is set empty.
            val code = message?.run { fetchVerificationCode(this) }
            // Setting the text feeds the textChanges stream, so a found six-digit code enables the
            // button and cancels the timer.
            requireView().findViewById<TextInputEditText>(R.id.password)?.setText(code)
        }
    }

    // Picks the first six-digit sequence out of the SMS text
    private fun fetchVerificationCode(message: String) =
        Regex("(\\d{6})").find(message)?.value ?: ""

    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    /**
     * Counts down 300000 ms with one-second ticks; a tick at 125400 ms shows 125 seconds left.
     */
    private var timer = object : CountDownTimer(
        TimeUnit.MINUTES.toMillis(5),
        TimeUnit.SECONDS.toMillis(1)) {
        override fun onTick(millisUntilFinished: Long) {
            requireView().findViewById<MaterialButton>(R.id.password_confirm_btn).also {
                it.isEnabled = false
                it.text = String.format(
                    it.resources.getString(R.string.left_time_lbl),
                    millisUntilFinished / 1000
                )
            }
        }

        // Also reached directly from the back-press handler, not only when the five minutes run
        // out.
        override fun onFinish() {
            findNavController().navigateUp()
        }
    }

    private val model: PasswordVM by viewModel()

    companion object {
        // Matched in onActivityResult to recognise the consent dialog's result.
        const val REQ_USER_CONSENT = 259
    }
}
