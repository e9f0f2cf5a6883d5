package menu

import android.content.Context
import android.view.MenuItem
import support.CompatMenuItem

/** Shows one of the app's menu items, [source], to the platform. */
class MenuItemAdapter(context: Context, @JvmField val source: CompatMenuItem?) : MenuItem by source!!
