/*
 * Filters for the SMS Retriever broadcast and forwards its result to the one listener set by
 * setSmsBroadcastReceiverListener; with no listener set, the broadcast is dropped.
 */
package ru.evritia.agitator.ui.auth.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Hands the SMS User Consent intent of a received SMS to the listener.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    private var listener: SmsBroadcastReceiverListener? = null

    fun setSmsBroadcastReceiverListener(listener: SmsBroadcastReceiverListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions, and intents without extras, call neither listener method.
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        // A missing or non-Status extra gives a null code and goes to onFailure, as does any code
        // other than SUCCESS, such as TIMEOUT.
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS ->
                listener?.onSuccess(extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT))
            else -> listener?.onFailure()
        }
    }

    interface SmsBroadcastReceiverListener {
        fun onSuccess(intent: Intent?)
        fun onFailure()
    }
}
