// AttachmentDeleteService's start-command lambda (tasks.ServiceIntentBlock): hands the attachments named in the intent to the service's deleting loop. Kotlin, since it waits on the service's channel.
package tasks

import android.content.Intent
import android.os.Parcelable
import com.welvera.soltadex.AttachmentDeleteService
import kotlinx.coroutines.CoroutineScope

class ServiceIntentBlock(
    private val intent: Intent?,
    private val service: AttachmentDeleteService,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null intent, as a restarted service may receive, or an intent without the extra ends
        // the block without sending anything.
        @Suppress("DEPRECATION")
        val attachments = intent?.getParcelableArrayListExtra<Parcelable>(EXTRA_ATTACHMENTS) ?: return
        // send suspends until the channel accepts the list, so the block waits whenever the
        // channel has no room.
        service.channel.send(attachments)
    }

    companion object {
        /**
         * Senders must put the attachments under this key as a Parcelable ArrayList.
         */
        const val EXTRA_ATTACHMENTS = "com.welvera.soltadex.EXTRA_ATTACHMENTS"
    }
}
