package app.listeners

import android.text.Editable
import android.text.Spanned
import android.text.style.URLSpan
import com.welvera.soltadex.activities.TakeNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resuelve el enlace fuera del hilo principal y, si el tramo sigue exactamente
 * en el mismo intervalo, lo sustituye por el resultado.
 */
private suspend fun replaceLinkSpan(
    text: Editable,
    link: URLSpan,
    start: Int,
    end: Int,
    note: TakeNote
) {
    val resolved = withContext(Dispatchers.IO) {
        note.resolveLinkSpan(link) }
    // The text may change during the IO lookup; if the span moved or was removed, the result is
    // dropped.
    if (text.getSpanStart(link) != start || text.getSpanEnd(link) != end) return
    text.removeSpan(link)
    text.setSpan(resolved, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    note.binding.editor.invalidate()
}
