/*
 * Robolectric tests cover a fragment store's bookkeeping of added fragments, active records and
 * saved bundles. They also check how action-mode and menu callbacks are wrapped and forwarded, and
 * that the activity's back dispatcher is the platform one. The helper p builds reflective stubs
 * whose calls, other than hashCode and equals, go to a lambda, which usually appends the received
 * arguments to a log. Each test then asserts on that ordered log to see which wrapper objects were
 * created, and which were reused across calls.
 */
package com.brinoto.pos

import actionmode.CompatActionMode
import actionmode.PlatformActionMode
import android.os.Bundle
import android.view.ActionMode
import android.view.View
import app.camera.CameraTaskHandler
import app.core.SharedStateHolder
import fragment.ActiveRecord
import fragment.FragmentCoordinator
import fragment.FragmentNode
import java.lang.reflect.Proxy
import m.f0_2
import m.n_2
import m.y_2
import menu.MenuAdapter
import menu.MenuItemAdapter
import menu.MenuModel
import n.j_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.CompatMenuItem

@RunWith(RobolectricTestRunner::class)
class FragmentsMenusTest {
    /**
     * Builds a dynamic proxy for interface T. hashCode and equals use identity, so stubs work as
     * map keys and with assertSame. Every other call hands its argument array, which is null when
     * there are no arguments, to f and returns what f returns.
     */
    inline fun <reified T> p(crossinline f: (Array<Any?>?) -> Any?) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { o, m, a ->
            when (m.name) { "hashCode" -> System.identityHashCode(o); "equals" -> o === a!![0]; else -> f(a) }
        } as T

    class Mode : CompatActionMode() {
        override fun setTitle(t: CharSequence?) {}
        override fun setTitle(r: Int) {}
        override fun getTitle() = null
        override fun setSubtitle(t: CharSequence?) {}
        override fun setSubtitle(r: Int) {}
        override fun getSubtitle() = null
        override fun setCustomView(v: View?) {}
        override fun getCustomView() = null
        override fun getMenu() = TODO()
        override fun getMenuInflater() = TODO()
        override fun invalidate() {}
        override fun finish() {}
    }

    @Test
    fun fragmentStore() {
        val s = FragmentCoordinator().store
        val a = FragmentNode("a")
        val c = FragmentNode("c")
        s.addFragment(a)
        assertTrue(a.added)
        // A fragment that is already added cannot be added again.
        assertThrows(IllegalStateException::class.java) { s.addFragment(a) }
        val r = ActiveRecord(a)
        s.addActiveFragment(r)
        a.childManager.store.addActiveFragment(ActiveRecord(c))
        // This is captured before c is added, yet it still equals [a] afterwards, so the returned
        // list does not change as the store changes.
        val added = s.getAddedFragments()
        s.addFragment(c)
        assertEquals(listOf(a), added)
        assertEquals(listOf(r), s.getActiveFragments())
        assertSame(c, s.findFragmentRecursively("c"))
        assertSame(a, s.findActiveFragment("a"))
        // Only a has an active record in this store; c's record lives in a's child manager.
        assertNull(s.findActiveFragment("c"))
        val b = Bundle()
        // putBundle returns the previous bundle for the key. Passing null removes the entry and
        // returns what was there, so a second null returns nothing.
        assertNull(s.putBundle("k", b))
        assertSame(b, s.putBundle("k", Bundle()))
        assertNotNull(s.putBundle("k", null))
        assertNull(s.putBundle("k", null))
    }

    @Test
    fun activeRecordRules() {
        val m = FragmentCoordinator()
        val s = m.store
        val a = FragmentNode("a")
        val r = ActiveRecord(a)
        // Two records for the same fragment, so removing one of them must not forget the other.
        val later = ActiveRecord(a)
        s.addActiveFragment(r)
        s.addActiveFragment(later)
        a.retained = true
        m.retained.retained["a"] = a
        // Removing a record of a retained fragment also clears that fragment's entry from the
        // retained map.
        s.removeActiveFragment(later)
        assertEquals(listOf(r), s.getActiveFragments())
        assertTrue(m.retained.retained.isEmpty())
        s.removeActiveFragment(r)
        // The removed slot stays in the raw list as null, but getActiveFragments skips it and
        // lookups no longer find a.
        assertEquals(listOf(null), s.getFragmentsOrNull())
        assertEquals(listOf<Any>(), s.getActiveFragments())
        assertNull(s.findActiveFragment("a"))
        assertNull(s.findFragmentRecursively("a"))
        // A removed record can be registered again.
        s.addActiveFragment(later)
        assertEquals(listOf(later), s.getActiveFragments())
    }

    @Test
    fun actionModes() {
        val log = ArrayList<Any?>()
        // The callback stub appends every argument it receives. The two creates fill log 0–1 and
        // 2–3, the click fills 4–5 with the mode wrapper and the item wrapper, and the create for
        // a new mode fills 6–7.
        val h = SharedStateHolder(RuntimeEnvironment.getApplication(), p<ActionMode.Callback> { log.addAll(it!!) })
        val mode = Mode()
        val menu = p<MenuModel> { null }
        val item = p<CompatMenuItem> { null }
        h.onCreateActionMode(mode, menu)
        h.onCreateActionMode(mode, menu)
        assertTrue(h.onActionItemClicked2(mode, item))
        h.onCreateActionMode(Mode(), p<MenuModel> { null })
        assertSame(mode, (log[0] as PlatformActionMode).source)
        assertSame(menu, (log[1] as MenuAdapter).model)
        assertSame(item, (log[5] as MenuItemAdapter).source)
        // Repeated calls with the same mode and menu reuse the same wrappers, while the fresh mode
        // and menu get new ones.
        listOf(2 to 0, 3 to 1, 4 to 0).forEach { (x, y) -> assertSame(log[y], log[x]) }
        assertNotSame(log[0], log[6])
        assertNotSame(log[1], log[7])
    }

    @Test
    fun menus() {
        val log = ArrayList<Any?>()
        val item = p<CompatMenuItem> { null }
        val top = n_2()
        val sub = f0_2(top, item)
        // The callback stub logs its arguments. The expected log shows it received top with false,
        // then sub with true, then sub alone.
        val h = CameraTaskHandler(0, j_2(top, p<y_2> { log.addAll(it!!) }))
        top.addPresenter(h)
        h.b(sub, true)
        assertTrue(h.e(sub))
        assertFalse(h.e(top))
        assertEquals(listOf(top, false, sub, true, sub), log)
        val other = n_2()
        // With a null callback, b still completes, and e on a fresh submenu returns false.
        CameraTaskHandler(0, j_2(other, null)).run { b(f0_2(other, item), true); assertFalse(e(f0_2(other, item))) }
    }

    @Test
    fun backDispatcherFollowsTheActivity() {
        val a = DartSide.start().controller.get()
        // The activity's back dispatcher wraps the platform dispatcher of that same activity.
        assertSame(a.onBackInvokedDispatcher, a.backDispatcher.invoker)
    }
}
