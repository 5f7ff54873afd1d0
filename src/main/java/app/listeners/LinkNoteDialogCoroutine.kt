/*
 * Note id and title pairs are loaded off the main thread, then a dialog is built with a search
 * field above a fixed-height scrolling list. Each text change rebuilds the rows from the pairs
 * already loaded, so filtering never reads storage again. The start and end offsets are not used
 * here; they pass, with the dialog, title and id, into each row's click listener.
 */
package app.listeners

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welvera.soltadex.activities.TakeNote
import com.rocla.notas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Shows a searchable dialog of notes by title; picking one hands it to SelectionListener.
suspend fun showLinkNoteDialog(context: TakeNote, start: Int, end: Int) {
    // The load runs on the IO dispatcher. Everything after it, including building the views,
    // resumes on the caller's dispatcher.
    val targets: List<Pair<Long, String>> = withContext(Dispatchers.IO) { DriveFilesLoader.load(context) }
    val metrics = context.resources.displayMetrics

    // ── layout ────────────────────────────────────────────────────────────────────────────────
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Each size is dp times density, truncated by toInt. For example, 20 dp at density 2.0
        // gives 40 px, and at 2.625 gives 52 px.
        setPadding((20 * metrics.density).toInt(), (8 * metrics.density).toInt(),
            (20 * metrics.density).toInt(), (12 * metrics.density).toInt())
    }

    val searchBox = EditText(context).apply {
        hint = context.getString(R.string.search)
        setSingleLine(true)
        inputType = InputType.TYPE_CLASS_TEXT
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0)
        compoundDrawablePadding = (8 * metrics.density).toInt()
        compoundDrawableTintList = android.content.res.ColorStateList.valueOf(0xFFF1C45B.toInt())
    }
    root.addView(searchBox, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (52 * metrics.density).toInt()))

    val scroll = ScrollView(context)
    val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    scroll.addView(list)
    // The list area has a fixed height of 285 dp, so the dialog keeps its size whether matches
    // shrink or grow.
    root.addView(scroll, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, (285 * metrics.density).toInt()))

    // ── dialog ───────────────────────────────────────────────────────────────────────────────
    val dialog = MaterialAlertDialogBuilder(context).apply {
        setTitle(R.string.link_to_note)
        setView(root)
        setNegativeButton(R.string.cancel, null)
    }.create()

    // populateList is a local function so it can capture targets, list and dialog. It runs once
    // for the first view and again after every text change, each time clearing the old rows first.
    fun populateList(query: String) {
        list.removeAllViews()

        // Matching is a case-insensitive substring test, followed by a case-insensitive sort by
        // title. "rec" matches both "Recipes" and "Car records", and an empty query matches every
        // title.
        val filtered = targets.filter { (_, title) -> title.contains(query, true) }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.second })

        // When nothing matches, a single message row replaces the list, and the return skips the
        // row loop.
        if (filtered.isEmpty()) {
            val empty = TextView(context).apply {
                setText(R.string.link_no_results)
                setPadding((12 * metrics.density).toInt(), (24 * metrics.density).toInt(),
                    (12 * metrics.density).toInt(), (24 * metrics.density).toInt())
            }
            list.addView(empty)
            return
        }

        // Only the first 150 sorted matches get rows, which caps how many views one keystroke
        // creates.
        for (target in filtered.take(150)) {
            val (noteId, title) = target
            val row = TextView(context).apply {
                text = title
                textSize = 15f
                maxLines = 2
                setPadding((12 * metrics.density).toInt(), (14 * metrics.density).toInt(),
                    (12 * metrics.density).toInt(), (14 * metrics.density).toInt())
                setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_edit, 0, 0, 0)
                compoundDrawablePadding = (12 * metrics.density).toInt()
                background = android.graphics.drawable.RippleDrawable(
                    android.content.res.ColorStateList.valueOf(0x33F1C45B), null, null)
                // The dialog already exists because create() runs above, so every row's listener
                // receives that same instance.
                setOnClickListener(SelectionListener(dialog, context, start, end, title, noteId))
            }
            list.addView(row, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    // The list is filled before the watcher is attached, so the dialog opens showing all titles up
    // to the cap.
    populateList("")
    searchBox.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Null text is read as an empty query, which lists every title again.
        override fun afterTextChanged(s: Editable?) {
            populateList(s?.toString() ?: "")
        }
    })
    dialog.show()
}
