/*
 * Drives ShareActivity under Robolectric with the ACTION_SEND and ACTION_SEND_MULTIPLE intents
 * another app would send, and checks what the share screen shows and copies. Small helpers build
 * the activity, turn a bundled resource into a file Uri, and read the toolbar title, the back
 * icon's drawable id and the clipboard's first item. One test signs in and follows a shared image
 * into the stored report of task 2. The other stays signed out, so it checks only the previews,
 * the clipboard and the finish button.
 */
package ru.evritia.agitator

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import ru.evritia.agitator.ui.share.ShareActivity
import standin.StandInServer

class ShareTest : ReportScreens() {

    private fun share(intent: Intent) = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()

    /**
     * Copies the classpath resource /files/<name> into app.cacheDir and returns a file Uri to the
     * copy; the !! fails the test at once if the resource is absent.
     */
    private fun placeholder(name: String): Uri = Uri.fromFile(File(app.cacheDir, name).apply {
        writeBytes(StandInServer::class.java.getResourceAsStream("/files/$name")!!.readBytes())
    })

    private fun title(activity: ShareActivity) = activity.findViewById<TextView>(R.id.toolbar_text).text.toString()

    /**
     * RoundedImageView has no getter for the drawable resource it was given, so its private
     * mResource field is read by reflection and compared with R.drawable ids.
     */
    private fun icon(activity: ShareActivity) = RoundedImageView::class.java.getDeclaredField("mResource")
        .apply { isAccessible = true }.get(activity.findViewById(R.id.back))

    /**
     * Null until the share screen has copied something, which is the condition the tests wait on.
     */
    private fun clip() = clipboard.primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun sharedImageGoesIntoTaskReport() {
        signIn()
        val activity = share(
            Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, placeholder("image1.png"))
        )
        waitFor { clip() != null }
        val path = clip()!!
        // The copied text is a file path, and the shared image must have been copied into the
        // app's private "share" directory (mode 0).
        assertTrue(File(path).exists() && File(path).parentFile == app.getDir("share", 0))
        assertEquals("Изображение", title(activity))
        waitFor { texts(activity).any { it.startsWith("Разместите фотографии") } }
        val shown = texts(activity)
        assertTrue(shown.any { it.startsWith("Разместите фотографии") })
        // Only task 2 may take this image, so no other task's text may be listed.
        for (other in server.tasks.filter { it.id != 2 }) assertFalse(other.text in shown)

        click(activity, "Разместите фотографии")
        waitFor { "Вконтакте" in texts(activity) }
        rowButton(activity, R.id.image).performClick()
        waitFor { listed(activity).any { it.id == R.id.image && it.isShown } }
        // Choosing the image row stores the copied path under screenshot_vk in task 2's stored
        // report, the same path that reached the clipboard.
        assertEquals(path, stored(2)!!.getIfExist("screenshot_vk"))
    }

    @Test
    fun sharedKindsArePreviewedAndNoTaskFinishes() {
        // Not signed in: the share screen's fetch of the tasks is refused, so no task can take a report
        val text = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Встреча в 18:00"))
        assertEquals("Встреча в 18:00", title(text))
        assertEquals("Встреча в 18:00", clip())
        assertEquals(R.drawable.ic_text, icon(text))

        val link = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://vk.com/wall-1_2"))
        assertEquals("https://vk.com/wall-1_2", clip())
        assertEquals(R.drawable.ic_link, icon(link))

        val video = share(Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, placeholder("video1.mp4")))
        assertEquals("Видео", title(video))
        val images = share(
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(placeholder("image1.png"), placeholder("image2.png")))
        )
        assertEquals("Изображения", title(images))

        waitFor { "Нет доступных заданий" in texts(images) }
        click(images, "Закончить")
        assertTrue(images.isFinishing)
    }
}
