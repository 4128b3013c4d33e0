// Stand-in for appcompat's Toolbar, its action-menu view and menu presenter, under the app build's field names.
package androidx.appcompat.widget

import menu.MenuCallback
import menu.MenuModel
import menu.MenuPrepareListener
import viewcompat.MenuSource
import java.util.concurrent.CopyOnWriteArrayList

class Toolbar {
    @JvmField val a = ActionMenuView()
    @JvmField val w0 = MenuHostHelper()
    @JvmField var E0: MenuPrepareListener? = null
}

class ActionMenuView {
    @JvmField var j0: k_2? = null
}

class MenuHostHelper {
    @JvmField val b = CopyOnWriteArrayList<MenuSource>()
}

class k_2 {
    @JvmField var c: MenuModel? = null
    @JvmField var e: MenuCallback? = null
    @JvmField var overflowShowing = false

    fun k(): Boolean = overflowShowing
}

fun interface e0_2 {
    fun increment()
}
