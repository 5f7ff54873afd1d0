// AttachmentDeleteService's working lambda (tasks.ServiceNotificationBlock): deletes the image and audio files handed over, shows the progress in the service's notification and stops the service once no start request has a list left to hand over. Kotlin, since it waits on the service's channel.
package tasks

import android.app.Notification
import android.app.NotificationManager
import app.soltadex.room.Audio
import app.soltadex.room.Image
import com.welvera.soltadex.AttachmentDeleteService
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ServiceNotificationBlock(
    private val service: AttachmentDeleteService,
    private val builder: Notification.Builder,
    private val manager: NotificationManager,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = service.channel
        // Suspends until the first start request hands a list over; nothing is deleted before
        // that.
        var attachments = channel.receive() as List<*>
        while (true) {
            // Deletion and notification updates run on the IO dispatcher, and the loop asks for
            // the next list only after this whole list is done.
            withContext(Dispatchers.IO) {
                attachments.forEachIndexed { index, attachment ->
                    file(attachment)?.delete()
                    // Progress restarts for each list and counts every entry, even one whose
                    // file() is null. With three attachments the bar reads 1 of 3, 2 of 3, then 3
                    // of 3.
                    builder.setProgress(attachments.size, index + 1, false)
                    manager.notify(1, builder.build())
                }
            }
            // A null from next() ends the loop, so stopSelf runs only after the last list handed
            // over has been deleted.
            attachments = next() ?: break
        }
        service.stopSelf()
    }

    // The list handed over next, or null when none is. The scope's children besides this loop are
    // the start requests' blocks; one still running has a list to hand over, so it is waited for.
    private suspend fun next(): List<*>? {
        // The !! throws if the service scope was made without a Job.
        val requests = service.scope.coroutineContext[Job]!!
        while (true) {
            // A list already sent is taken without suspending. When the channel is empty,
            // tryReceive gives a failed result, which getOrNull turns into null.
            service.channel.tryReceive().getOrNull()?.let { return it as List<*> }
            // For example, with two children one block can still send, so the loop yields and
            // checks again. With one child only this loop is left, and the answer is null.
            if (requests.children.count() <= 1) return null
            // Yields so a pending block can run and send before the next check.
            yield()
        }
    }

    /**
     * An Image maps to its name in the Images media folder and an Audio to its name in the Audios
     * folder. Anything else gives null, so it is counted in the progress but nothing is deleted.
     */
    private fun file(attachment: Any?): File? {
        val application = service.application
        return when (attachment) {
            is Image -> File(com.bumptech.glide.StorageUtils.mediaFolder(application, "Images"), attachment.name)
            is Audio -> File(com.bumptech.glide.StorageUtils.mediaFolder(application, "Audios"), attachment.name)
            else -> null
        }
    }
}
