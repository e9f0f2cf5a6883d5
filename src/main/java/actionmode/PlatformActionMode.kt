/*
 * Adapts an app-side CompatActionMode to the platform ActionMode type. Each override forwards
 * straight to source, except the menu, which is wrapped for the platform.
 */
package actionmode

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import menu.MenuAdapter
import menu.MenuModel

/** A platform action mode that hands every call to the app's [source] mode. */
class PlatformActionMode(private val context: Context, @JvmField val source: CompatActionMode) : ActionMode() {
    override fun setTitle(title: CharSequence?) = source.setTitle(title)
    override fun setTitle(resId: Int) = source.setTitle(resId)
    override fun getTitle(): CharSequence? = source.getTitle()
    override fun setSubtitle(subtitle: CharSequence?) = source.setSubtitle(subtitle)
    override fun setSubtitle(resId: Int) = source.setSubtitle(resId)
    override fun getSubtitle(): CharSequence? = source.getSubtitle()
    override fun setCustomView(view: View?) = source.setCustomView(view)
    override fun getCustomView(): View? = source.getCustomView()
    /**
     * A new MenuAdapter is built on each call around the source menu. That menu must be a
     * MenuModel or the cast throws.
     */
    override fun getMenu(): Menu = MenuAdapter(context, source.getMenu() as MenuModel)
    override fun getMenuInflater(): MenuInflater = source.getMenuInflater()
    override fun invalidate() = source.invalidate()
    override fun finish() = source.finish()
}
