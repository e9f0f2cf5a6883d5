package menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import support.CompatMenuItem

/** Shows the app's [model] menu to the platform; the items it looks up come wrapped. */
class MenuAdapter(private val context: Context, @JvmField val model: MenuModel) : Menu by model {
    override fun findItem(id: Int): MenuItem? = model.findItem(id)?.let { MenuItemAdapter(context, it as CompatMenuItem) }
    override fun getItem(index: Int): MenuItem = MenuItemAdapter(context, model.getItem(index) as CompatMenuItem)
}
