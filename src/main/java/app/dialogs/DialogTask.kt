/*
 * Builds and shows the app's dialogs from suspend functions that load data on the IO dispatcher
 * and then build views back on the caller's context. showFolders fills a bottom sheet with rows:
 * two fixed entries, one row per stored folder, and a final entry for a new notebook.
 * showBacklinks lists the notes that link to the open note. restoreFromDrive lists backups to pick
 * from. A separate helper completes a worker's future with the worker's result or failure.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.work.CoroutineWorker
import app.listeners.NotebookActionSupplier
import app.soltadex.room.NotebookFolderData as NotebookFolder
import com.bumptech.glide.RoomUtils
import com.welvera.soltadex.activities.MainActivity
import com.welvera.soltadex.activities.TakeNote
import com.welvera.soltadex.fragments.Settings
import com.rocla.notas.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Has no instance state; every entry point lives in the companion object and takes the activity or
 * fragment it works on.
 */
class DialogTask {

    companion object {
        /**
         * Suspends until the deferred finishes, then returns its value or rethrows the exception
         * it failed with.
         */
        suspend fun <T> awaitResult(deferred: Deferred<T>): T = deferred.await()

        suspend fun showFolders(activity: MainActivity) {
            // The folder list is read once, before the sheet is built, so rows show the folders as
            // they were when the dialog opened.
            val repository = activity.getModel()
            val folders = withContext(Dispatchers.IO) {
                repository.folders()
            }
            // The IO call suspends, so the activity may have closed meanwhile; building a dialog
            // on a finishing or destroyed activity is skipped.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            val dialog = BottomSheetDialog(activity)
            // Sizes below are dp values multiplied by density, so 20 at density 2.0 gives 40
            // pixels.
            val density = activity.resources.displayMetrics.density
            val sheet = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                val horizontal = (20 * density).toInt()
                setPadding(horizontal, (22 * density).toInt(), horizontal, (32 * density).toInt())
                background = GradientDrawable().apply {
                    setColor(RoomUtils.themeColor(activity, R.attr.colorSurface, 0xFF242429.toInt()))
                    // The radius is truncated to whole pixels before conversion, so 28 at density
                    // 1.5 gives 42.0.
                    cornerRadius = (28 * density).toInt().toFloat()
                }
            }

            sheet.addView(
                TextView(activity).apply {
                    text = activity.getString(R.string.notebook_folders)
                    textSize = 25f
                    setTextColor(RoomUtils.themeColor(activity, R.attr.colorOnSurface, Color.WHITE))
                    setPadding((10 * density).toInt(), 0, 0, (18 * density).toInt())
                },
            )

            // A local helper, so each row shares the dialog, the sheet and density; rows are
            // appended to the sheet in call order.
            fun addFolderRow(name: String, folder: NotebookFolder?, onClick: () -> Unit) {
                val iconTint = 0xFFF1C45B.toInt()
                val row = LinearLayout(activity).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    orientation = LinearLayout.HORIZONTAL
                    minimumHeight = (62 * density).toInt()
                    val horizontal = (14 * density).toInt()
                    val vertical = (8 * density).toInt()
                    setPadding(horizontal, vertical, (12 * density).toInt(), vertical)
                    // The ripple has no content or mask drawable, so it only draws touch feedback
                    // over the row.
                    background = RippleDrawable(
                        ColorStateList.valueOf(0x33F1C45B),
                        null,
                        null,
                    )
                }
                val icon = ImageView(activity).apply {
                    setImageResource(R.drawable.notas_nav_folder)
                    imageTintList = ColorStateList.valueOf(iconTint)
                }
                row.addView(
                    icon,
                    LinearLayout.LayoutParams((27 * density).toInt(), (27 * density).toInt()).apply {
                        marginEnd = (16 * density).toInt()
                    },
                )
                val label = TextView(activity).apply {
                    text = name + if ("".isNotBlank()) "  ·  " else ""
                    textSize = 16f
                    setTextColor(RoomUtils.themeColor(activity, R.attr.colorOnSurface, Color.WHITE))
                }
                row.addView(
                    label,
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
                )
                // The lock icon appears only for a real folder whose password hash is neither null
                // nor empty.
                if (folder != null && !folder.passwordHash.isNullOrEmpty()) {
                    row.addView(
                        ImageView(activity).apply {
                            setImageResource(R.drawable.notas_lock)
                            imageTintList = ColorStateList.valueOf(iconTint)
                        },
                        LinearLayout.LayoutParams((17 * density).toInt(), (17 * density).toInt()).apply {
                            marginEnd = (12 * density).toInt()
                        },
                    )
                }
                // Only stored folders get an options button; the fixed entries pass null and show
                // none. The button gets its own click listener, so a tap on it opens the options,
                // not the row's action.
                if (folder != null) {
                    row.addView(
                        ImageView(activity).apply {
                            setImageResource(android.R.drawable.ic_menu_more)
                            imageTintList = ColorStateList.valueOf(iconTint)
                            contentDescription = activity.getString(R.string.notebook_options)
                            val padding = (9 * density).toInt()
                            setPadding(padding, padding, padding, padding)
                            background = RippleDrawable(
                                ColorStateList.valueOf(0x33F1C45B),
                                null,
                                null,
                            )
                            setOnClickListener {
                                // The sheet is passed along so the options code can act on it
                                // while it is still open.
                                SheetDialogHelper.showFolderOptions(dialog, folder, activity)
                            }
                        },
                        LinearLayout.LayoutParams((45 * density).toInt(), (45 * density).toInt()),
                    )
                }
                // The sheet is dismissed before the row's action runs, so whatever that action
                // opens is not layered under it.
                row.setOnClickListener {
                    dialog.dismiss()
                    onClick()
                }
                sheet.addView(row)
            }

            // The two fixed entries come first, then one row per folder in list order, then the
            // new-notebook entry last.
            addFolderRow(activity.getString(R.string.notebook_all), null) {
                NotebookActionSupplier(activity, 4).invoke()
            }
            addFolderRow(activity.getString(R.string.notebook_unfiled), null) {
                NotebookActionSupplier(activity, 5).invoke()
            }
            folders.forEach { folder ->
                addFolderRow(folder.name, folder) {
                    SheetDialogHelper.openFolder(activity, folder.id)
                }
            }
            addFolderRow(activity.getString(R.string.notebook_new), null) {
                SheetDialogHelper.newNotebook(activity)
            }
            dialog.setContentView(sheet)
            // Once the sheet is shown, its parent's background is made transparent, so only the
            // sheet's own rounded background is visible.
            dialog.setOnShowListener {
                (sheet.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
            }
            dialog.show()
        }

        suspend fun showBacklinks(activity: TakeNote) {
            // Backlinks are found by matching this link string, which is built from the open
            // note's id.
            val target = "rose://note/${activity.model.id}"
            val links = withContext(Dispatchers.IO) {
                activity.noteLinks(target)
            }
            // With no links, an information dialog is shown instead of an empty list, and the
            // function returns.
            if (links.isEmpty()) {
                MaterialAlertDialogBuilder(activity).apply {
                    setTitle(R.string.backlinks)
                    setMessage(R.string.backlinks_empty)
                    setPositiveButton(android.R.string.ok, null)
                    show()
                }
                return
            }
            // Blank titles fall back to a placeholder string. The titles array stays index-aligned
            // with links, so a tapped position picks the matching link.
            val titles = links.map {
                it.title.ifBlank { activity.getString(R.string.untitled_note_link) }
            }.toTypedArray()
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(R.string.backlinks)
                setItems(titles) { _, position ->
                    activity.openLinkedNote(links[position])
                }
                setNegativeButton(R.string.cancel, null)
                show()
            }
        }

        suspend fun restoreFromDrive(activity: Settings) {
            // Any exception thrown inside the try, including a failed listing, ends in the
            // authorization toast below.
            try {
                val backups = withContext(Dispatchers.IO) {
                    GoogleDriveBackup.listBackups(activity.requireContext())
                }
                // An empty backup list gives a toast instead of an empty dialog.
                if (backups.isEmpty()) {
                    Toast.makeText(
                        activity.requireContext(),
                        R.string.google_drive_no_backups,
                        Toast.LENGTH_LONG,
                    ).show()
                    return
                }
                // The size suffix is added only when bytes is positive, so a backup of 0 bytes
                // shows its name alone. Names stay index-aligned with backups, so a tapped
                // position picks the matching backup.
                val names = backups.map { backup ->
                    val size = if (backup.bytes > 0) {
                        " · ${Formatter.formatShortFileSize(activity.requireContext(), backup.bytes)}"
                    } else {
                        ""
                    }
                    "${backup.name}$size"
                }.toTypedArray()
                MaterialAlertDialogBuilder(activity.requireContext()).apply {
                    setTitle(R.string.google_drive_restore)
                    setItems(names) { _, position ->
                        activity.confirmDriveRestore(backups[position])
                    }
                    show()
                }
            } catch (e: Exception) {
                Toast.makeText(
                    activity.requireContext(),
                    R.string.google_drive_authorization_needed,
                    Toast.LENGTH_LONG,
                ).show()
            }
        }

        // Runs the worker and reports its result or failure through the worker's future.
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        suspend fun runWork(worker: CoroutineWorker) {
            val future = worker.future
            // Throwable is caught as well as Exception, so the future is completed on any failure
            // and never left pending; this includes a cancellation thrown out of doWork.
            try {
                future.set(worker.doWork())
            } catch (e: Throwable) {
                future.setException(e)
            }
        }
    }
}
