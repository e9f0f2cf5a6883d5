package support

import android.view.MenuItem

/** An item of the app's own menus. */
interface CompatMenuItem : MenuItem
