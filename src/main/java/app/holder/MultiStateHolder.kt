/*
 * Keeps, in one class, the state for several unrelated roles, chosen by kind and stored in the
 * untyped primary and secondary slots. Kind 4 tracks RecyclerView pre/post item info in pooled
 * InfoRecords. Kind 9 is a pool of value groups kept in a circular list headed by primary and
 * indexed by a HashMap in secondary: get moves a group to the front and removeLast evicts from the
 * back. Other kinds post operation states to LiveData and a future, count blocks, build a
 * name=value description, forward fragment lifecycle events, or pass on only changed flow values.
 * Most methods cast the slots to their role's types, so a call made on a holder of another kind
 * throws ClassCastException.
 */
package app.holder

import android.app.AlertDialog
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentLifecycleCallbacksDispatcher.FragmentLifecycleCallbacksHolder
import kotlin.jvm.internal.Intrinsics
import androidx.lifecycle.MutableLiveData
import app.collection.ArrayHelpers
import app.collection.IndexedMap
import app.collection.LongIndexedArray
import app.collections.CollectionFunctions
import app.coroutines.Symbols
import app.decoding.DecodeListener
import app.dialogs.SheetInsetsHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.work.impl.utils.futures.SettableFuture
import app.insets.InsetsListener
import app.insets.InsetsSnapshot
import app.insets.LayoutDirections
import app.list.InfoRecord
import app.list.ItemInfo
import androidx.recyclerview.widget.RecyclerView
import app.navigation.NavigationCallbacks
import app.soltadex.room.NoteColor
import app.notes.dao.NoteColorTask
import androidx.work.Operation
import app.options.DecodeOptions
import app.padding.InitialPadding
import app.picker.ItemPickListener
import app.pool.LinkedGroup
import app.pool.PoolKey
import kotlin.jvm.internal.Ref
import app.resource.DrawableResource
import app.room.support.NoteStore
import androidx.room.RoomSQLiteQuery
import app.room.support.TrackerHost
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider
import com.welvera.soltadex.activities.MainActivity
import com.rocla.notas.R
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// Holder shared by several kinds; primary and secondary keep the state of the chosen kind.
class MultiStateHolder(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : ItemPickListener, InsetsListener, Operation, FlowCollector<Any?> {

    /**
     * Leaves both slots null, so a caller has to assign primary and secondary before calling any
     * method that casts them.
     */
    constructor(kind: Int, primaryForCreate: Boolean) : this(kind, null, null)

    /**
     * primary is a SparseIntArray only when the kind constructor's default case applies, which is
     * any kind other than 4, 9 and 13.
     */
    fun clearPrimary() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Every state is posted to the LiveData in primary, but only SUCCESS and FAILURE complete the
     * future in secondary. Any other state, such as the IN_PROGRESS posted at construction, leaves
     * the future pending.
     */
    fun setState(state: com.bumptech.glide.StorageUtils?) {
        val result = secondary as SettableFuture?
        (primary as MutableLiveData).postValue(state)
        if (state is Operation.State.SUCCESS) {
            result!!.set(state)
        } else if (state is Operation.State.FAILURE) {
            result!!.setException(state.throwable)
        }
    }

    // Removes the flag (4 = pre, 8 = post) from the holder's record and returns the matching info;
    // the record is recycled once neither flag is left.
    fun popInfo(holder: RecyclerView.ViewHolder?, flag: Int): ItemInfo? {
        val records = primary as IndexedMap
        val index = records.indexOfKey(holder)
        // A holder with no record yields null and nothing changes.
        if (index >= 0) {
            val record = records.valueAt(index) as InfoRecord?
            if (record != null) {
                val flags = record.flags
                // If the requested bit is not set, null is returned and the record is left
                // untouched.
                if ((flags and flag) != 0) {
                    val value = flags and flag.inv()
                    record.flags = value
                    val info: ItemInfo?
                    if (flag == 4) {
                        info = record.preInfo
                    } else if (flag == 8) {
                        info = record.postInfo
                    } else {
                        Intrinsics.throwIllegalArgument("Must provide flag PRE or POST")
                        return null
                    }
                    // 12 is 4 or 8, so the record survives while either info is still pending.
                    // Flags 12 with 4 popped leave 8 and the record stays. Flags 9 with 8 popped
                    // leave 1, and since 1 and 12 is 0 the record is released even though bit 1
                    // was set.
                    if ((value and 12) == 0) {
                        records.removeAt(index)
                        record.flags = 0
                        record.preInfo = null
                        record.postInfo = null
                        InfoRecord.pool.release(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    /**
     * Adds value to the group for key, creating the group at the back of the list (just before
     * head) when the key is new.
     */
    fun put(key: PoolKey?, value: Any?) {
        val groups = secondary as HashMap<Any?, LinkedGroup?>
        var group = groups[key]
        if (group == null) {
            group = LinkedGroup(key)
            group.prev = group
            val head = primary as LinkedGroup
            group.prev = head.prev
            group.next = head
            head.prev = group
            group.prev!!.next = group
            groups[key] = group
        } else {
            // The map already holds a group with an equal key, so offer() is called on the key
            // that was passed in and the stored key is kept.
            key!!.offer()
        }
        if (group.values == null) {
            group.values = ArrayList<Any?>()
        }
        // Values are appended at the end, and get and removeLast take from the end, so each group
        // hands values back last-in, first-out.
        group.values!!.add(value)
    }

    /**
     * Clears only bit 1. The pre and post bits stay, and the record is neither removed nor
     * recycled here, even when its flags drop to 0.
     */
    fun clearBaseFlag(holder: RecyclerView.ViewHolder?) {
        val record = (primary as IndexedMap).get(holder) as InfoRecord?
        if (record == null) {
            return
        }
        val flags = record.flags
        record.flags = flags and 1.inv()
    }

    /**
     * Walks from head.prev, the least recently used group, toward head. Any empty group it meets
     * is unlinked, dropped from the map and has offer() called on its key. Example: head, A[x],
     * B[]: B is removed and x is returned. If every group is empty, all of them are removed and
     * null is returned.
     */
    fun removeLast(): Any? {
        val head = primary as LinkedGroup
        var group = head.prev
        while (group != head) {
            val key: Any? = group!!.key
            var value: Any? = null
            if (group.values != null && group.values!!.size > 0) {
                val size = group.values!!.size
                value = group.values!!.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            group.prev!!.next = group.next
            group.next!!.prev = group.prev
            (secondary as HashMap<*, *>).remove(key)
            (key as PoolKey).offer()
            // The removed group's own prev pointer was not cleared, so it still leads to the next
            // group to try.
            group = group.prev
        }
        return null
    }

    /**
     * Scans the LongIndexedArray from the end and marks only the first matching slot as DELETED,
     * setting garbage for later compaction. The holder's InfoRecord is then recycled whatever
     * flags it still has, unlike popInfo.
     */
    fun removeHolder(holder: RecyclerView.ViewHolder?) {
        val array = secondary as LongIndexedArray
        var i = array.size() - 1
        while (i >= 0) {
            if (holder === array.valueAt(i)) {
                val slots = array.values
                if (slots[i] !== ArrayHelpers.DELETED) {
                    slots[i] = ArrayHelpers.DELETED
                    array.garbage = true
                }
                break
            }
            i--
        }
        val record = (primary as IndexedMap).remove(holder) as InfoRecord?
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            InfoRecord.pool.release(record)
        }
    }

    fun unblock() {
        // Runs under the same monitor as tryBlock, so a decrement cannot interleave with a
        // check-and-increment there.
        synchronized(this) {
            (primary as AtomicInteger).decrementAndGet()
            if ((primary as AtomicInteger).get() < 0) {
                // This fires when unblock is called more often than tryBlock returned true, for
                // example a count going from 0 to -1.
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Stores one "name=value" entry for the kind 11 toString. A null value appears as "null",
     * because Kotlin's Any?.toString() handles null. The builder is sized exactly for the entry.
     */
    fun add(value: Any?, name: String) {
        val text = value.toString()
        val entry = StringBuilder(name.length + 1 + text.length)
        entry.append(name)
        entry.append("=")
        entry.append(text)
        (primary as ArrayList<String?>).add(entry.toString())
    }

    // Forwards a value only when it differs from the last one forwarded.
    override suspend fun emit(value: Any?) {
        val holder = primary as Ref.ObjectRef<Any?>
        val last: Any? = holder.element
        // The marker lets the first value through even when it is null. Later values are compared
        // with equals, so an equal but distinct object is dropped.
        if (last === Symbols.uninitializedMarker || last != value) {
            // The stored value is updated before the downstream emit, so an exception thrown
            // downstream does not cause the same value to be sent again.
            holder.element = value
            (secondary as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * Gets or creates the pooled record and sets bit 8, which a later popInfo(holder, 8) clears
     * before returning this info.
     */
    fun addPostInfo(holder: RecyclerView.ViewHolder?, info: ItemInfo?) {
        val records = primary as IndexedMap
        var record = records.get(holder) as InfoRecord?
        if (record == null) {
            record = InfoRecord.obtain()
            records.put(holder, record)
        }
        record!!.postInfo = info
        record.flags = record.flags or 8
    }

    /**
     * Long picks are ignored; only a normal pick acts.
     */
    override fun onItemLongPicked(index: Int) {
    }

    // Counts one more block unless blocking has been closed.
    fun tryBlock(): Boolean {
        synchronized(this) {
            // Once the AtomicBoolean in secondary is true, every call returns false without
            // counting. Each true result needs one matching unblock.
            if (!(secondary as AtomicBoolean).get()) {
                (primary as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    override fun onItemPicked(index: Int) {
        (primary as androidx.appcompat.app.AlertDialog).dismiss()
        val color = NoteColor.all[index] as NoteColor
        val activity = secondary as MainActivity
        val model = activity.model
        val selection = model.selection
        // The ids are copied into an array before selection.clear(true) is called, so the task works
        // on the selection as it stood when the color was picked.
        val ids = CollectionFunctions.toLongArray(selection.ids as Set<*>)
        selection.clear(true)
        model.launch(NoteColorTask(model, ids, color, null, 3))
    }

    /**
     * Each dispatch method first forwards the event with true to the dispatcher of mParent's child
     * fragment manager, if mParent is set. It then iterates the registered holders. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so registrations made during dispatch do not throw.
     */
    fun dispatchActivityCreated(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchActivityCreated(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchAttached(recursive: Boolean) {
        val fragmentManager = secondary as androidx.fragment.app.FragmentManager
        // The host context is read before forwarding, so a manager without a host throws
        // NullPointerException before anything is dispatched.
        val context = fragmentManager.mHost.mContext
        val parent = fragmentManager.mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchAttached(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchCreated(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchCreated(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchDestroyed(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchDestroyed(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchDetached(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchDetached(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        // primary supplies the sheet settings and secondary the view's padding from before any
        // insets were applied. Each new padding is that stored padding plus the current inset, so
        // applying insets repeatedly never adds up.
        val handler = primary as SheetInsetsHandler
        val padding = secondary as InitialPadding
        val start = padding.start
        val end = padding.end
        val bottom = padding.bottom
        val handleGestureInsets = handler.handleGestureInsets
        val bottomSheetBehavior = handler.behavior as BottomSheetBehavior<*>
        // The top inset is stored on every call, whichever padding flags are set.
        bottomSheetBehavior.insetTop = insets.topInset()
        val layoutDirection = LayoutDirections.getLayoutDirection(view)
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        var paddingBottom: Int = view.paddingBottom
        var paddingLeft: Int = view.paddingLeft
        var paddingRight: Int = view.paddingRight
        val padsBottom = bottomSheetBehavior.paddingBottomSystemWindowInsets
        if (padsBottom) {
            val bottomInset: Int = insets.bottomInset()
            bottomSheetBehavior.insetBottom = bottomInset
            paddingBottom = bottomInset + bottom
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // Start and end map to left and right by layout direction. In LTR with start 16, end
            // 8, left inset 0 and right inset 24, the padding becomes left 16 and right 32. In RTL
            // the left side instead takes end and the right side takes start.
            paddingLeft = insets.leftInset() + (if (isRtl) end else start)
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = insets.rightInset() + (if (isRtl) start else end)
        }
        // Top padding is kept as it is; only the sides whose flags are set change.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        if (handleGestureInsets) {
            bottomSheetBehavior.gestureInsetBottom = insets.impl.gestureInsets().bottom
        }
        // The insets are always returned unconsumed. The peek height is recomputed only when the
        // bottom inset or the gesture inset was stored.
        if (!padsBottom && !handleGestureInsets) {
            return insets
        }
        bottomSheetBehavior.updatePeekHeight()
        return insets
    }

    fun dispatchPaused(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchPaused(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchPreAttached(recursive: Boolean) {
        val fragmentManager = secondary as androidx.fragment.app.FragmentManager
        val context = fragmentManager.mHost.mContext
        val parent = fragmentManager.mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchPreAttached(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchPreCreated(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchPreCreated(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchResumed(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchResumed(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchSaveInstanceState(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchSaveInstanceState(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    fun dispatchStarted(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchStarted(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    override fun toString(): String {
        val fieldsText: StringBuilder
        val mapText: StringBuilder
        when (kind) {
            9 -> {
                // Groups are listed from head.next, the most recently used, to the back as
                // {key:size}. For example: "GroupedLinkedMap( {a:2}, {b:0} )", with the trailing
                // ", " trimmed when there is at least one group.
                mapText = StringBuilder("GroupedLinkedMap( ")
                val head: LinkedGroup = primary as LinkedGroup
                var hasEntries = false
                var group: LinkedGroup = head.next!!
                while (group != head) {
                    mapText.append('{')
                    mapText.append(group.key)
                    mapText.append(':')
                    val size: Int = group.values?.size ?: 0
                    mapText.append(size)
                    mapText.append("}, ")
                    group = group.next!!
                    hasEntries = true
                }
                if (hasEntries) {
                    mapText.delete(mapText.length - 2, mapText.length)
                }
                mapText.append(" )")
                return mapText.toString()
            }
            11 -> {
                fieldsText = StringBuilder(100)
                // Prints the simple class name of the instance in secondary, then the entries
                // collected by add, for example "Foo{x=1, y=2}".
                fieldsText.append(secondary!!.javaClass.simpleName)
                fieldsText.append('{')
                val list: ArrayList<String?> = primary as ArrayList<String?>
                val size: Int = list.size
                for (i in 0 until size) {
                    fieldsText.append(list[i])
                    if (i < size - 1) {
                        fieldsText.append(", ")
                    }
                }
                fieldsText.append('}')
                return fieldsText.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    fun dispatchStopped(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchStopped(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    /**
     * Besides forwarding, each registered holder causes one disableOverScrollRecursively call on
     * the new view, so nothing is done when no holder is registered.
     */
    fun dispatchViewCreated(fragment: Fragment, view: View, recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchViewCreated(fragment, view, true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
            AppUtils.disableOverScrollRecursively(view, false)
        }
    }

    fun dispatchViewDestroyed(recursive: Boolean) {
        val parent = (secondary as androidx.fragment.app.FragmentManager).mParent
        if (parent != null) {
            parent.getChildFragmentManager().mLifecycleCallbacksDispatcher.dispatchViewDestroyed(true)
        }
        for (holder in primary as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            val callback = holder.callback
        }
    }

    /**
     * Unlike put, a missing key gets a new empty group that is registered in the map and then
     * linked at the front as well.
     */
    fun get(key: PoolKey?): Any? {
        val groups = secondary as HashMap<Any?, LinkedGroup?>
        var group = groups[key]
        if (group == null) {
            group = LinkedGroup(key)
            groups[key] = group
        } else {
            key!!.offer()
        }
        // Unlinks the group and relinks it right after head, marking it as most recently used, so
        // removeLast reaches it last.
        group.prev!!.next = group.next
        group.next!!.prev = group.prev
        group.prev = primary as LinkedGroup
        group.next = (primary as LinkedGroup).next
        group.next!!.prev = group
        group.prev!!.next = group
        val size: Int = group.values?.size ?: 0
        // Pops the newest value, or returns null for an empty group. The empty group stays in the
        // list until removeLast drops it.
        return if (size > 0) {
            val list: ArrayList<Any?> = group.values!!
            list.removeAt(size - 1)
        } else {
            null
        }
    }

    fun getLongValue(key: String?): Long? {
        val database = primary as NoteStore
        val query: RoomSQLiteQuery = com.bumptech.glide.StorageUtils.acquireQuery(
            "SELECT long_value FROM Preference where `key`=?",
            1
        )
        query.bindString(1, key)
        // The main-thread check runs before the query, so a main-thread caller fails without
        // touching the database.
        database.assertNotMainThread()
        val cursor: Cursor = com.bumptech.glide.RoomUtils.query(database, query)
        try {
            // Returns null both when no row matches the key and when the row's long_value is NULL.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            // The cursor is closed and the query released even when reading throws, so a failing
            // read still hands the query back.
            cursor.close()
            query.release()
        }
    }

    companion object {
        // Binds a LinearLayout that holds a Slider and a Title.
        @JvmStatic
        fun bind(view: View): MultiStateHolder? {
            // id always names the view being looked up, so the error names the first missing view.
            // If the Slider is found but the Title is not, the message names Title.
            var id = R.id.Slider
            val slider = AppUtils.findDescendantById(view, R.id.Slider) as Slider?
            if (slider != null) {
                id = R.id.Title
                val title = AppUtils.findDescendantById(view, R.id.Title) as TextView?
                if (title != null) {
                    // A root view that is not a LinearLayout throws ClassCastException here, even
                    // when both children exist.
                    val root = view as LinearLayout
                    return MultiStateHolder(8, slider, title)
                }
            }
            // throwJavaNpe throws a NullPointerException, so bind either returns a kind 8 holder
            // or throws.
            Intrinsics.throwJavaNpe(buildString {
                append("Missing required view with ID: ")
                append(view.resources.getResourceName(id))
            })
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions?
        ): DrawableResource {
            // The listener receives the requested width and height. Any decoded drawable that is
            // not animated is rejected with an IOException instead of being wrapped.
            val drawable = ImageDecoder.decodeDrawable(source, DecodeListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return DrawableResource(2, drawable)
        }

        // Counts the groups of groupSize completed over count items; a remainder that leaves
        // no room for one more item counts as a group as well.
        @JvmStatic
        fun countGroups(count: Int, groupSize: Int): Int {
            var filled = 0
            var groups = 0
            // For groupSize 1 or more, filled is reset on reaching groupSize and so ends below it.
            // A partial remainder therefore adds nothing: count 5 and groupSize 2 give 2. With
            // groupSize 0, each item counts and the final check adds one more: count 3 gives 4.
            for (index in 0 until count) {
                filled++
                if (filled == groupSize) {
                    groups++
                    filled = 0
                } else if (filled > groupSize) {
                    groups++
                    filled = 1
                }
            }
            return if (filled + 1 > groupSize) groups + 1 else groups
        }

        /**
         * Kinds 4, 9 and 13 get matched pairs (IndexedMap with LongIndexedArray, LinkedGroup head
         * with HashMap, LiveData with future). Any other kind gets two SparseIntArrays.
         */
        private fun createPrimary(kind: Int): Any {
            return when (kind) {
                4 -> IndexedMap(0)
                9 -> LinkedGroup(null)
                13 -> MutableLiveData()
                else -> SparseIntArray()
            }
        }

        private fun createSecondary(kind: Int): Any {
            return when (kind) {
                4 -> LongIndexedArray()
                9 -> HashMap<Any?, Any?>()
                13 -> SettableFuture()
                else -> SparseIntArray()
            }
        }
    }

    constructor(kind: Int) : this(kind, createPrimary(kind), createSecondary(kind)) {
        // A kind 13 holder posts IN_PROGRESS at once, so observers see a state before any result
        // arrives.
        if (kind == 13) setState(Operation.IN_PROGRESS)
    }

    constructor(activityResultRegistry: androidx.activity.result.ActivityResultRegistry?, alertDialog: AlertDialog?) : this(10, alertDialog, activityResultRegistry)
    /**
     * Kind 17: primary is the last-value reference and secondary the downstream collector that
     * emit forwards to.
     */
    constructor(upstream: Flow<Any?>?, lastValue: Ref.ObjectRef<Any?>?, downstream: FlowCollector<Any?>?) : this(17, lastValue, downstream)
    /**
     * Kind 11 starts with an empty entry list; the instance only supplies the class name shown by
     * toString.
     */
    constructor(instance: Any?) : this(11, ArrayList<Any?>(), instance)
    /**
     * Kind 5 starts with a count of 0 and blocking open, for tryBlock and unblock.
     */
    constructor(host: TrackerHost?) : this(5, AtomicInteger(0), AtomicBoolean(false))
    /**
     * Kind 2 starts with no registered callback holders and keeps the manager in secondary for the
     * dispatch methods.
     */
    constructor(fragmentManager: androidx.fragment.app.FragmentManager?) : this(2, CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>(), fragmentManager)
    constructor(set: HashSet<*>?, drawerLayout: DrawerLayout?, callbacks: NavigationCallbacks?) : this(16, set, drawerLayout)
}
