package menu

import android.view.Menu

/** The app's own menu, whose items are [support.CompatMenuItem]s. */
interface MenuModel : Menu
