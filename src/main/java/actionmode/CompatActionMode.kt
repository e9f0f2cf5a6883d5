/*
 * Abstract action mode kept by the app. PlatformActionMode wraps one and forwards each platform
 * call to the matching member here.
 */
package actionmode

import android.view.Menu
import android.view.MenuInflater
import android.view.View

/** The app's own action mode, which [PlatformActionMode] shows to the platform. */
abstract class CompatActionMode {
    abstract fun setTitle(title: CharSequence?)
    abstract fun setTitle(resId: Int)
    abstract fun getTitle(): CharSequence?
    abstract fun setSubtitle(subtitle: CharSequence?)
    abstract fun setSubtitle(resId: Int)
    abstract fun getSubtitle(): CharSequence?
    abstract fun setCustomView(view: View?)
    abstract fun getCustomView(): View?
    abstract fun getMenu(): Menu
    abstract fun getMenuInflater(): MenuInflater
    abstract fun invalidate()
    /**
     * Whatever an implementation does here is all a platform finish does, since the wrapper adds
     * nothing around it.
     */
    abstract fun finish()
}
